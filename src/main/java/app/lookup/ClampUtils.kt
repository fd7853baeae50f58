package app.lookup

import app.data.KeywordNormalizer
import app.settings.NamedSetting
import app.settings.StringPreferenceBase

/** Reads app-domain settings as text. */
object ClampUtils {
    /** The app's value of [property], else [defaultValue], else the setting's own default. */
    fun getString(adsp: KeywordNormalizer, property: StringPreferenceBase, defaultValue: String?): String? =
        adsp.normalize(property.key) ?: defaultValue ?: property.default

    /** The app's value of the setting named [property], else [defaultValue]. */
    fun getString(adsp: KeywordNormalizer, property: NamedSetting, defaultValue: String?): String? =
        adsp.normalize(property.name) ?: defaultValue
}
