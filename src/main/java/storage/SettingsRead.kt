package storage

import app.data.KeywordNormalizer
import app.settings.ClampUtils
import preferences.StringPreference

/** The app's value of [setting], or [default] when it has none. */
fun KeywordNormalizer.read(setting: StringPreference, default: String?): String? = ClampUtils.getSettingValue(this, setting, default)
