package app.adsettings

import app.ads.getSetting
import app.config.ConfigKey
import app.data.KeywordNormalizer

/** The app's value of the setting [key], or [default] when it has none. */
fun configString(settings: KeywordNormalizer, key: ConfigKey, default: String?): String? = settings.getSetting(key, default)
