package app.util

/** The app-domain setting readers, as the map's view model names them. */
typealias ClampUtils = app.settings.ClampUtils
