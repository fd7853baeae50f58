package app.features

import app.data.KeywordNormalizer
import app.settings.DefaultedSetting

/** The app-domain settings read as on/off flags. */
object FeatureFlags {
    fun isEnabled(flags: KeywordNormalizer, flag: DefaultedSetting): Boolean =
        (flags.normalize(flag.name) ?: flag.default).equals("true", ignoreCase = true)
}

/** A screen's feature flags: the app-domain settings. */
class FeatureConfig(val flags: KeywordNormalizer)
