/*
 * Puts a ResourceCache in front of a SearchLoader, keyed by URL, to answer SearchQueries. When the
 * cache is disabled, every call goes straight to the loader. Otherwise the whole lookup runs under
 * the cache's lock, including any loader call, so two concurrent callers for a missing key don't
 * both load it.
 */
package app.resource.cache

import android.content.SharedPreferences
import app.data.SearchLoader
import app.data.SearchQueries
import app.logging.Logger
import app.resource.model.ResourceEntry
import app.resources.ResourceCache

class CachedResourceSource(
    private val loader: SearchLoader,
    private val cache: ResourceCache,
) : SearchQueries {
    override fun findItemsByName(
        url: String,
    ): ResourceEntry {
        // Kept as a lambda so the loader runs only on the disabled path or after both caches miss.
        val create = { loader.findItemsByName(url) }
        if (!cache.isEnabled()) {
            return create()
        }
        // Memory cache first, then the persisted entry, else create and persist a new one.
        return synchronized(cache.lock) {
            val cached = cache.memoryCache[url]
            if (cached != null) {
                Logger.debug("Resource found in memory cache for key: $url")
                return@synchronized cached
            }
            val stored = cache.preferences.getStringSet(url, null)
            val fromDisk = stored?.let { ResourceCache.fromStringSet(it) }
            if (fromDisk != null) {
                // Put the disk entry into memory so the next lookup doesn't read and decode
                // preferences again.
                cache.memoryCache[url] = fromDisk
                Logger.debug("Resource loaded from disk for key: $url")
                return@synchronized fromDisk
            }
            val created = create()
            cache.memoryCache[url] = created
            val editor: SharedPreferences.Editor = cache.preferences.edit()
            // Stored as an unordered set of the path plus the type name prefixed with "type:", the
            // same form read back through fromStringSet above.
            editor.putStringSet(url, setOf(created.path, "type:" + created.type.name))
            // apply writes in the background, so the memory entry is what makes an immediate
            // repeat lookup hit.
            editor.apply()
            Logger.debug("New resource created and stored for key: $url")
            created
        }
    }
}
