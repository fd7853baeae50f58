package app.providers

/** The app-domain settings lookup. */
typealias AdsProvider = app.data.KeywordNormalizer

/** Where the providers run (the app's context for its content providers). */
interface ProviderContext

/** Reads the content's items. */
interface ItemsProvider {
    suspend fun getItems(): Any?
}
