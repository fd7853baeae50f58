package providers

import app.data.KeywordNormalizer
import app.settings.StringKey

/** Reads settings from a settings provider. */
object ProviderValues {
    /** The provider's value of [key], or [default]. */
    fun string(provider: KeywordNormalizer, key: StringKey, default: String?): String? = provider.normalize(key.key) ?: default
}
