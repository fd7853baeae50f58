package app.flags

/** A text flag of the app-domain settings with its [default]. */
abstract class StringPreference(val key: String, val default: String?)
