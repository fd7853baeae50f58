package app.data

import app.resource.cache.ResourceLoader
import app.resource.model.ResourceEntry
import app.resource.model.ResourceType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Another name for a resource lookup by address. */
typealias SearchLoader = SearchQueries

/** A resource's lookup through [loader]: its fetched entry. */
class ResourceLookup(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val loader: ResourceLoader, private val url: String) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = loader.fetch(url)
}

/**
 * The direct lookup of [url]: an address with a web scheme stays a URL, a file path or `file:` address is a FILE, any
 * other name a bundled asset (RESOURCE).
 */
class ResourceFetch(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val loader: ResourceLoader, private val url: String) :
    suspend (CoroutineScope) -> ResourceEntry {
    override suspend fun invoke(scope: CoroutineScope): ResourceEntry = when {
        url.startsWith("http://") || url.startsWith("https://") -> ResourceEntry(url, ResourceType.URL)
        url.startsWith("file://") -> ResourceEntry(url.removePrefix("file://"), ResourceType.FILE)
        url.startsWith("file:/") -> ResourceEntry(url.removePrefix("file:"), ResourceType.FILE)
        url.startsWith("/") -> ResourceEntry(url, ResourceType.FILE)
        else -> ResourceEntry(url.removePrefix("asset://"), ResourceType.RESOURCE)
    }
}
