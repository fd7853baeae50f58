/*
 * Filters a fixed list of places against each location the upstream flow sends, emitting for every
 * location the places within the radius.
 */
package app.markers

import android.location.Location
import app.map.MapLocationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** The places of [places] (encoded as MapLocationItem.encode gives them) within [radiusMeters] of each of [locations]. */
class NearbyPoisFlow(private val locations: Flow<Location>, private val places: List<String>, private val radiusMeters: Double) :
    Flow<List<MapLocationItem>> {
    override suspend fun collect(collector: FlowCollector<List<MapLocationItem>>) {
        // Decoding runs once per collect call, before any location arrives.
        val decoded = places.map(MapLocationItem::decode)
        locations.map { here ->
            decoded.filter {
                // Uses metres from Location.distanceBetween's first result; the bound is
                // inclusive, so a place exactly radiusMeters away is kept.
                FloatArray(1).also { d -> Location.distanceBetween(here.latitude, here.longitude, it.lat, it.lng, d) }[0] <= radiusMeters
            }
        }.collect(collector)
    }
}
