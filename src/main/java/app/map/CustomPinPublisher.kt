/*
 * Fetches a share link for a custom pin; only when one is returned does it log a share event and
 * navigate with it.
 */
package app.map

import poi.PoiDetail

internal class CustomPinPublisher(private val viewModel: PoiMapViewModel, private val pinInfo: PoiDetail) {
    suspend fun run() {
        val action = viewModel.bookmarks.fetchShareLink(viewModel.args.poi.id, pinInfo)
        if (action != null) {
            viewModel.eventBus.logEvent(CustomPinEvent("Maps_CustomPin_Shared", pinInfo.name, pinInfo.latitude, pinInfo.longitude))
            viewModel.navigator.navigate(action)
        }
    }
}
