/*
 * Loads resource entries in one of two modes, fixed by which constructor ran and recorded in kind.
 * In mode 0, fetch asks the ResourceCache and falls back to the wrapped loader's fetch. In mode 1,
 * fetch runs ResourceFetch on the main dispatcher.
 */
package app.resource.cache

import app.data.ResourceFetch
import app.data.ResourceLookup
import app.navigation.NavGraph
import app.resource.model.ResourceEntry
import app.resource.model.ResourceType
import app.resources.ResourceCache
import app.util.resultOrNull
import com.google.android.gms.internal.measurement.Z1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceLoader {
    /**
     * Typed Any because the two constructors store different types, and fetch casts them back
     * according to kind.
     */
    private val source: Any
    private val store: Any
    // 0: caching wrapper around another loader, 1: direct lookup
    private val kind: Int

    constructor(source: ResourceLoader, store: ResourceCache) {
        kind = 0
        this.source = source
        this.store = store
    }

    constructor(resourceLoader: NavGraph, resourceFinder: Z1_2) {
        kind = 1
        this.source = resourceLoader
        this.store = resourceFinder
    }

    suspend fun loadResource(url: String): ResourceEntry {
        val resource = resultOrNull(ResourceLookup(null, this, url))
        // A null lookup result falls back to the URL itself, e.g. "a.css" becomes
        // ResourceEntry("a.css", URL).
        return (resource as ResourceEntry?) ?: ResourceEntry(
            url,
            ResourceType.URL
        )
    }

    suspend fun fetch(
        url: String,
    ): Any? = when (kind) {
        0 -> (store as ResourceCache).getResource(
            url,
        ) {
            (source as ResourceLoader).fetch(
                url,
            )
        }
        else -> withContext(
            Dispatchers.Main,
            ResourceFetch(
                null,
                this@ResourceLoader,
                url,
            ),
        )
    }
}
