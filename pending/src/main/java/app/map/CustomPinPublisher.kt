package app.map

import poi.PoiDetail

private class CustomPinPublisher(private val viewModel: PoiMapViewModel, private val pinInfo: PoiDetail) {
    suspend fun run() {
        val action = viewModel.bookmarks.fetchShareLink(viewModel.args.poi.id, pinInfo)
        // With no share link, nothing is logged and no navigation happens.
        if (action != null) {
            viewModel.eventBus.logEvent(CustomPinEvent(eventName = "Maps_CustomPin_Shared", pinName = pinInfo.name, pinLat = pinInfo.latitude, pinLng = pinInfo.longitude))
            viewModel.navigator.navigate(action)
        }
    }
}
