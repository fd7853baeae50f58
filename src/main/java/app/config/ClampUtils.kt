package app.config

/** The app-domain settings' readers, under the package the settings screen's loader imports them from. */
typealias ClampUtils = app.settings.ClampUtils
