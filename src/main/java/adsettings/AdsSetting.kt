package adsettings

import app.data.KeywordNormalizer
import app.settings.ColorKey

/** The app-domain value of [setting], or [default]. */
fun KeywordNormalizer.adsSetting(setting: ColorKey, default: String?): String? = normalize(setting.key) ?: default

/** The app-domain value of [setting], else [default], else the setting's own default. */
fun getAdsSetting(provider: KeywordNormalizer, setting: preferences.StringPreference, default: String?): String? =
    app.config.readStringSetting(provider, setting, default)
