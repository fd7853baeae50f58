package app.settings

import app.data.KeywordNormalizer

/** Reads app-domain settings. */
object ClampUtils {
    /** The value of the app-domain setting [key], or [default] when it is not set. */
    fun readSetting(settings: KeywordNormalizer, key: StringKey, default: String?): String? =
        settings.normalize(key.key) ?: default

    /** The value of the app-domain setting [key], or [default] when it is not set. */
    fun getSettingValue(settings: KeywordNormalizer, key: StringPreferenceBase, default: String?): String? =
        settings.normalize(key.key) ?: default

    /** The value of the app-domain setting [key], or [default] when it is not set. */
    fun getConfigString(settings: KeywordNormalizer, key: DefaultedSetting, default: String?): String? =
        settings.normalize(key.name) ?: default

    /** [getSettingValue], in the form the inbox calls it. */
    fun readSetting(adsProvider: KeywordNormalizer, settingKey: StringPreferenceBase, defValue: String?): String? =
        getSettingValue(adsProvider, settingKey, defValue)

    /** [readSetting], in the form the wristband screens call it. */
    fun getSetting(repository: KeywordNormalizer, setting: StringKey, default: String?): String? =
        readSetting(repository, setting, default)
}
