package app.presents

/** A text setting, under the name the item utilities import. */
typealias StringPreference = app.settings.StringPreferenceBase
