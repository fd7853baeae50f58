package app.preferences

import app.config.readStringSetting
import app.data.KeywordNormalizer
import preferences.StringPreference

/** The app-domain setting [setting] from [provider], else [default], else the setting's own default. */
fun readString(provider: KeywordNormalizer, setting: StringPreference, default: String?): String? =
    readStringSetting(provider, setting, default)
