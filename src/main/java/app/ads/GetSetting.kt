package app.ads

import app.data.KeywordNormalizer
import app.settings.StringKey

/** The app-domain setting [key], or [default]. */
fun KeywordNormalizer.getSetting(key: StringKey, default: String?): String? = normalize(key.key) ?: default
