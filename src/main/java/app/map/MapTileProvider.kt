/*
 * Tile source that holds the tiles URL, a shared image loader and a request builder with memory
 * and disk caching turned off, which callers use to fetch map images.
 */
package app.map

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import tiles.TileSource

class MapTileProvider(context: Context, val tilesUrl: String) : TileSource {

    val requestBuilder: ImageRequest.Builder = ImageRequest.Builder(context).apply {
        memoryCachePolicy(CachePolicy.DISABLED)
        diskCachePolicy(CachePolicy.DISABLED)
    }

    val imageLoader: ImageLoader = Coil.imageLoader(context)

    /** The tiles' base URL, as the tile URL builder reads it. */
    @JvmField
    val baseUrl: String = tilesUrl
}
