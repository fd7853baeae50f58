package app.utils

import app.data.KeywordNormalizer
import preferences.StringPreference

/** Reads app-domain settings as booleans. */
object ClampUtils {
    /** The setting [key] as a boolean ("true" in any case), [default] when it is not set. */
    fun getBoolean(settings: KeywordNormalizer, key: StringPreference, default: Boolean?): Boolean? =
        settings.normalize(key.key)?.equals("true", ignoreCase = true) ?: default
}

object BoolUtils {
    fun orDefault(value: Boolean?, default: Boolean): Boolean = value ?: default
}
