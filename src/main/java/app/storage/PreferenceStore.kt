package app.storage

/** The map's stored strings, as the map's view model names them. */
typealias PreferenceStore = app.preferences.KeyValueStore
