package adsettings

import app.data.KeywordNormalizer
import app.settings.ColorKey

/** The app-domain value of [setting], or [default]. */
fun KeywordNormalizer.adsSetting(setting: ColorKey, default: String?): String? = normalize(setting.key) ?: default
