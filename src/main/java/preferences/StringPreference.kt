package preferences

/** An app-domain setting read as text: its name and the value used when it is not set. */
abstract class StringPreference(val key: String, val defaultValue: String?)
