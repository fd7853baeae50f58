package adsettings

import app.data.KeywordNormalizer
import app.settings.ClampUtils
import app.settings.StringKey

/** The app-domain value of [key], or [default] when the app sets none. */
fun KeywordNormalizer.adsSetting(key: StringKey, default: String?): String? = ClampUtils.readSetting(this, key, default)
