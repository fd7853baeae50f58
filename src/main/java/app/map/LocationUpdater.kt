/*
 * Copies the last known device location into the UI state's current position; with no location it
 * returns early and leaves the state as it was.
 */
package app.map

import com.synotec.core.features.navigation.types.GeoPosition
import kotlinx.coroutines.flow.update

internal class LocationUpdater(private val viewModel: PoiMapViewModel) {
    suspend fun run() {
        val loc = viewModel.locationRepository.getLastLocation() ?: return
        viewModel.uiState.update {
            it.copy(currentPosition = GeoPosition(loc.latitude, loc.longitude), googleMapUIState = it.googleMapUIState.copy())
        }
    }
}
