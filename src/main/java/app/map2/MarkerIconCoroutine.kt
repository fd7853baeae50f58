/*
 * Loads one marker's image with Coil at the marker's icon size and stores the result under that
 * MapItem in the shared flow. Because update applies each change atomically, writes from the
 * per-marker coroutines are merged rather than lost.
 */
package app.map2

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import app.itemui.toDescriptor
import app.map.MapItem
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.gms.maps.model.BitmapDescriptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun loadMarkerIcon(
    context: Context,
    mapItem: MapItem,
    iconState: MutableStateFlow<Map<MapItem, BitmapDescriptor?>>
) {
    try {
        val request = ImageRequest.Builder(context)
            .data(mapItem.iconUrl)
            .size(mapItem.iconSize, mapItem.iconSize)
            .build()

        val imageLoader = context.imageLoader
        val result = imageLoader.execute(request)
        val drawable = result.drawable

        // A drawable that is not a BitmapDrawable, or no drawable at all, gives a null icon
        // instead of an error.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        val markerIcon = bitmap?.toDescriptor()

        iconState.update { currentMap ->
            currentMap + (mapItem to markerIcon)
        }
    } catch (e: Exception) {
        // A failure is logged and stored as null, so the marker still gets an entry.
        Timber.e(e)
        iconState.update { currentMap ->
            currentMap + (mapItem to null)
        }
    }
}
