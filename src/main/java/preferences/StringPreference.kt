package preferences

/** A text setting with its default: the settings base under the name this package's settings use. */
abstract class StringPreference(key: String, default: String?) : app.settings.StringPreferenceBase(key, default)
