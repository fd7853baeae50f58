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

    /** The same as [navigate], under the name the screens' Compose content calls. */
    fun navigateTo(action: NavAction) = navigate(action)

    /** The same as [navigate], under the name the topic screen calls. */
    fun destination(action: NavAction) = navigate(action)

    /** Opens directions to the place in a maps app (a geo: link, outside the app). */
    fun openDirections(poi: app.map.model.PoiDetails) = navigate(app.navigation.request.BrowserDestination(
        android.net.Uri.parse("geo:${poi.latitude},${poi.longitude}?q=${poi.latitude},${poi.longitude}(${android.net.Uri.encode(poi.name)})")))

    /** Opens a link (the inbox message's): `internal://<id>` opens that item, any other link opens outside the app. */
    fun open(url: String) = openLiveNow(url)

    /** Opens a live-now link: `internal://<id>` opens that item, any other link opens outside the app. */
    fun openLiveNow(link: String) = navigate(app.navigation.request.BrowserDestination(android.net.Uri.parse(link)))

    /** Opens the inbox (the toolbar's inbox button). */
    fun openInbox() = navigate(app.navigation.request.InboxNavigationRequest(null, com.synotec.core.features.navigation.types.NavigationType.Modal, null))

    /** Goes back one screen. */
    fun goBack() = navigate(app.navigation.request.BackNavigationRequest)

    fun pop() = goBack()

    /** Goes back one screen; given a request (the congratulation's toolbar hands on its requests here), follows it. */
    fun navigateUp(action: NavAction = app.navigation.request.BackNavigationRequest) = navigate(action)

    /** [navigateUp], as my schedule's toolbar hands on its requests. */
    fun navigateBack(action: NavAction) = navigateUp(action)

    /** Follows [action], a request from a screen's toolbar (the Amex screen hands its toolbar's requests here). */
    fun openMoreOptions(action: NavAction) = navigate(action)

    /** Follows [event], a request of the screen of [item]. */
    fun handle(event: NavAction, item: com.synotec.presents.data.model.Item) = navigate(event)

    /** Opens [item], tapped in the list of [parent], as [type]. */
    fun openItem(item: com.synotec.presents.data.model.Item, type: com.synotec.core.features.navigation.types.NavigationType,
        parent: com.synotec.presents.data.model.Item) =
        navigate(app.navigation.request.ItemNavigationRequest(item.id, type, com.synotec.core.features.navigation.types.NavigationParams(parentItemId = parent.id)))
}
