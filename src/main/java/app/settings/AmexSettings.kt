package app.settings

import app.data.KeywordNormalizer

/** The app-domain value of [setting], or [default] when it is not set. */
fun KeywordNormalizer.getSetting(setting: StringPreferenceBase, default: String?): String? =
    ClampUtils.getSettingValue(this, setting, default)
