package app.config

import app.data.KeywordNormalizer
import preferences.StringPreference

/**
 * The app-domain setting [setting] as [provider] gives it; else [default], else the setting's
 * own default.
 */
fun readStringSetting(provider: KeywordNormalizer, setting: StringPreference, default: String?): String? =
    provider.normalize(setting.key) ?: default ?: setting.default
