package imagecache

import android.graphics.Bitmap

/** The key of a cached bitmap. */
data class CacheKey(val key: String)

/** A cached bitmap with its extras. */
class CachedBitmap(val bitmap: Bitmap, val extras: Map<*, *>)

/** A bitmap cache: get, set, remove by key, trimmed on memory pressure. */
interface BitmapCache {
    fun get(key: CacheKey): CachedBitmap?
    fun set(key: CacheKey, bitmap: Bitmap?, extras: Map<*, *>?, size: Int)
    fun remove(key: CacheKey): Boolean
    fun trimMemory(level: Int)
}
