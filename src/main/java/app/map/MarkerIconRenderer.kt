/*
 * Renders a marker icon as PNG bytes: it builds a URL from the tiles URL and the sizes, clears
 * that URL from both caches, loads it with the provider's loader and compresses the bitmap.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.memory.MemoryCache
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream

private class MarkerIconRenderer(
    private val provider: MapTileProvider,
    private val width: Int,
    private val height: Int,
    private val size: Int,
) {
    /**
     * Any failure is caught by runCatching and yields null instead of bytes, including a drawable
     * that is null or not a BitmapDrawable.
     */
    suspend fun render(): ByteArray? = runCatching {
        val imageLoader = provider.imageLoader
        val url: String = runBlocking { loadMarkerUrl(provider, width, height, size) }
        // Evict cached copies so the image is always fetched fresh.
        imageLoader.diskCache?.remove(url)
        imageLoader.memoryCache?.remove(MemoryCache.Key(url))
        val request = provider.requestBuilder.data(url).build()
        val drawable: Drawable? = imageLoader.execute(request).drawable
        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
        val boas = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, boas)
        boas.toByteArray()
    }.getOrNull()

    private suspend fun loadMarkerUrl(provider: MapTileProvider, width: Int, height: Int, size: Int): String {
        // For width 64, height 48 and size 2 this appends ?w=64&h=48&s=2 to the tiles URL.
        return "${provider.tilesUrl}?w=$width&h=$height&s=$size"
    }
}
