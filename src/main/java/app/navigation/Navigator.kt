package app.navigation

import action.NavAction
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app's navigation manager: screens and view models post requests, the navigation host resolves them. */
@Singleton
class Navigator @Inject constructor() {
    private val _requests = MutableSharedFlow<NavAction>(extraBufferCapacity = 64)
    val requests: SharedFlow<NavAction> = _requests.asSharedFlow()

    fun navigate(action: NavAction) {
        _requests.tryEmit(action)
    }

    /** Opens directions to the place in a maps app (a geo: link, outside the app). */
    fun openDirections(poi: app.map.model.PoiDetails) = navigate(app.navigation.request.BrowserDestination(
        android.net.Uri.parse("geo:${poi.latitude},${poi.longitude}?q=${poi.latitude},${poi.longitude}(${android.net.Uri.encode(poi.name)})")))

    /** Opens a live-now link: `internal://<id>` opens that item, any other link opens outside the app. */
    fun openLiveNow(link: String) = navigate(app.navigation.request.BrowserDestination(android.net.Uri.parse(link)))
}
