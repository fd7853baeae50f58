package app.resources

import android.content.SharedPreferences
import app.resource.model.ResourceEntry
import app.resource.model.ResourceType

/** Resource entries by address: in memory, and persisted in [preferences] (each as its path and a "type:" element). */
class ResourceCache(val preferences: SharedPreferences, private val enabled: Boolean = true) {
    val lock = Any()
    val memoryCache = HashMap<String, ResourceEntry>()

    fun isEnabled(): Boolean = enabled

    /** The entry of [url] from memory, else [fetch]'s, which is kept. */
    suspend fun getResource(url: String, fetch: suspend () -> Any?): Any? {
        if (!enabled) return fetch()
        synchronized(lock) { memoryCache[url] }?.let { return it }
        return fetch().also { if (it is ResourceEntry) synchronized(lock) { memoryCache[url] = it } }
    }

    companion object {
        /** A persisted entry: null when its set lacks the path or a known type. */
        fun fromStringSet(set: Set<String>): ResourceEntry? {
            val type = set.firstOrNull { it.startsWith("type:") }?.removePrefix("type:")
                ?.let { name -> ResourceType.entries.firstOrNull { it.name == name } } ?: return null
            val path = set.firstOrNull { !it.startsWith("type:") } ?: return null
            return ResourceEntry(path, type)
        }
    }
}
