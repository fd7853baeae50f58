/*
 * Builds the icon flow that GoogleMapScreen remembers per marker list, with one IO coroutine per
 * marker that runs loadMarkerIcon.
 */
package app.map2

import android.content.Context
import app.map.MapItem
import com.google.android.gms.maps.model.BitmapDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Starts loading every marker icon in the background and exposes the loaded icons
fun createMapLocationFlow(
    context: Context,
    markers: List<MapItem>
): StateFlow<Map<MapItem, BitmapDescriptor?>> {
    // Returned at once while still empty; entries appear in the order loads finish, not in list
    // order.
    val iconState = MutableStateFlow<Map<MapItem, BitmapDescriptor?>>(emptyMap())
    val scope = CoroutineScope(Dispatchers.IO)
    for (mapItem in markers) {
        scope.launch {
            loadMarkerIcon(context, mapItem, iconState)
        }
    }
    return iconState
}
