package app.config

/** A text setting with its [default]. */
abstract class StringPreference(val key: String, val default: String?)
