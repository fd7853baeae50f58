package app.destinations

import app.navigation.Destination
import app.navigation.request.BackNavigationRequest
import javax.inject.Inject

/** Where the settings screen's list button goes first: back out of the settings screen, so the page it lists opens in its place. */
class DestinationRepository @Inject constructor() {
    fun getDestination(): Destination = BackNavigationRequest
}
