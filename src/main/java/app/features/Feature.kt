package app.features

/** A navigation feature the settings screen looks up among the registered handlers (`SettingsViewModel`). */
interface Feature
