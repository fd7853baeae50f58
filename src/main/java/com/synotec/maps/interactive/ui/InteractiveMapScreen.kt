/*
 * Draws the interactive map screen in Compose: a Google MapView fills a box, and a column with
 * search, category pills and a bottom area sits over it. State comes from PoiMapViewModel's
 * `_observeEvents` flow and the shared view model. Every user action goes back to
 * `mapViewModel.onEvent` as a MapAction, either directly or through forwarding lambdas built over
 * `onAction`. The map callback redraws markers, overlays and listeners on each pass, while
 * `mapRef` and `appliedCamera` persist across recompositions. `FiltersSheet` and `NewPinSheet`
 * supply the sheet bodies, and `mapTiles` supplies the overlay's tile URLs.
 */
package com.synotec.maps.interactive.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.asImageBitmap
import app.map.MapTileProvider
import app.map.TileUrlBuilder
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider
import java.net.URL
import shared.SharedViewModel
import ui.PinNameError
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import app.map.AddMyPinClicked
import app.map.LambdaAdapter
import app.map.LocationPermissionDismissed
import app.map.MapAction
import app.map.ui.ForwardingLambda1
import app.map.ui.PaddedSurface
import androidx.compose.foundation.layout.ColumnScope
import app.map.DeleteMyPinClicked
import app.map.DirectionsClicked
import app.dispatch.LambdaDispatcher
import app.map.MarkerClicked
import app.map.MyPinAbandoned
import app.map.PoiDetailsClosed
import app.map.PoiMapViewModel
import app.map.SaveMyPinClicked
import app.map.SearchQueryChanged
import app.map.model.PoiDetails
import app.map.ui.BottomSheetType
import app.navigation.Navigator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import androidx.lifecycle.Lifecycle
import app.tutorial.GoogleMapFactory
import app.map2.createMapLocationFlow
import mapsupport.MapTagHolder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import app.map.FiltersClicked
import app.map.FiltersClosed
import app.map.SaveCategoriesOrderCoroutine
import app.map.model.CategoryFilterItem
import app.map.ui.ForwardingLambda3
import app.map.ui.PoiContentLambda
import app.map.ui.ReorderableItemContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.toMutableStateList
import kotlinx.collections.immutable.ImmutableSet
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * The interactive map's content: search, category pills, the places (or why there are none), and
 * the sheet of the selected place or of a new pin, under the map.
 */
@Composable
fun InteractiveMapScreen(viewModel: SharedViewModel, mapViewModel: PoiMapViewModel, clearParams: () -> Unit, navigator: Navigator) {
    // The `by` delegate reads the flow's current value, so each new map state recomposes the whole
    // screen.
    val state by mapViewModel._observeEvents.collectAsState()
    val shared by viewModel.shared.collectAsState()
    val context = LocalContext.current
    // A camera position set by the view model wins; without one, the UI state's configured centre
    // becomes the target.
    val center = state.cameraPosition ?: state.googleMapUIState.center
    // The map once ready, and the camera target last applied to it (so the user's pans and zooms stay).
    val mapRef = remember { arrayOfNulls<GoogleMap>(1) }
    // These are one-element arrays from `remember`, not state, so writes from inside the map
    // callback survive recomposition without triggering another one.
    val appliedCamera = remember { arrayOfNulls<Pair<LatLng, Float>>(1) }
    // The markers' icons, loaded in the background.
    val icons by remember(state.markers) { createMapLocationFlow(context, state.markers) }.collectAsState()
    // The navigation parameters (search, filters, anchor) are applied once.
    LaunchedEffect(Unit) { clearParams() }
    // The cast is unchecked, so anything passed that is not a MapAction throws ClassCastException.
    val onAction: (Any?) -> Unit = { mapViewModel.onEvent(it as MapAction) }
    // A map tap (LambdaDispatcher kind 12) hides the keyboard and sends its actions through these.
    val keyboard = LocalSoftwareKeyboardController.current
    // `rememberUpdatedState` lets the installed map-click handler reach the `onAction` of the
    // latest composition.
    val mapActions = rememberUpdatedState<(MapAction) -> Unit>(onAction)
    // The location dialog ("near me" without the permission): it asks for the location, then closes.
    val permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { mapViewModel.onEvent(LocationPermissionDismissed) }
    // The adapter is built from the dialog flag, a dismiss action and a confirm action that
    // launches the permission request. The launcher's result callback sends
    // LocationPermissionDismissed whether or not anything was granted.
    LambdaAdapter(state.showLocationPermissionDialog, { mapViewModel.onEvent(LocationPermissionDismissed) }, {
        permissions.launch(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION))
    }, 0).invoke(currentComposer, 0)
    Box(Modifier.fillMaxSize()) {
        // The map (play-services-maps) behind the content: the places' markers around the camera; it draws only where Play services run.
        // The map view as GoogleMapFactory kind 3 makes it: bound to the screen's lifecycle while attached.
        AndroidView({ GoogleMapFactory(3) { GoogleMapOptions() }.invoke(it) as MapView }, Modifier.fillMaxSize(), onRelease = {
            (it.tag as MapTagHolder).run { it.context.unregisterComponentCallbacks(componentCallbacks); lifecycleObserver.moveTo(Lifecycle.State.DESTROYED) }
        }) { view ->
            view.getMapAsync { map ->
                mapRef[0] = map
                // Each pass re-adds every marker and overlay, so clearing first keeps the previous
                // pass's markers and tiles from stacking up.
                map.clear()
                // The zoom buttons follow the state's `controlsVisible` flag on every pass.
                map.uiSettings.isZoomControlsEnabled = state.controlsVisible
                // The map's own tiles over the base map while its web content is loaded.
                val tiles = state.googleMapUIState.tileUrl
                if (state.webLoaded && tiles != null) map.addTileOverlay(TileOverlayOptions().tileProvider(mapTiles(context, tiles)))
                // Zoom defaults to 16 when the UI state gives none. For example, centre (48.2,
                // 16.4) with no `initZoom` gives the target ((48.2, 16.4), 16f).
                val target = LatLng(center.latitude, center.longitude) to (state.googleMapUIState.initZoom ?: 16f)
                // Pair equality compares both the coordinates and the zoom. An unchanged target
                // leaves the camera alone, so the user's own pans are kept.
                if (appliedCamera[0] != target) {
                    appliedCamera[0] = target
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(target.first, target.second))
                }
                // Each marker carries its place id as its tag. An icon not yet loaded is null, so
                // the map shows its default pin until the icon arrives.
                state.markers.forEach { marker ->
                    map.addMarker(MarkerOptions().position(LatLng(marker.position.latitude, marker.position.longitude)).icon(icons[marker]))?.tag = marker.id
                }
                // Returning true consumes the click, which stops the map's default info window and
                // camera move. Markers without an Int tag are ignored.
                map.setOnMarkerClickListener { marker -> (marker.tag as? Int)?.let { mapViewModel.onEvent(MarkerClicked(it)) }; true }
                map.setOnMapClickListener { LambdaDispatcher(12, keyboard, mapActions)(it) }
            }
        }
        // On layouts that are not phone-sized, the column is capped at 480dp wide.
        Column(Modifier.fillMaxSize().padding(8.dp).then(if (LocalMobilePlatform.current) Modifier else Modifier.widthIn(max = 480.dp))) {
            // The map item's image, as the fragment's web client loaded it.
            (shared["homeImage"] as? BitmapDrawable)?.let { Image(it.bitmap.asImageBitmap(), null, Modifier.fillMaxWidth().height(96.dp)) }
            if (state.hasSearchBar) {
                OutlinedTextField(state.searchQuery, { mapViewModel.onEvent(SearchQueryChanged(it)) }, Modifier.fillMaxWidth(),
                    placeholder = { Text("Search") })
            }
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // The "All" pill selects or drops every category.
                val all = state.categories.isNotEmpty() && state.categories.all { it.id in state.selectedCategoryIds }
                // "All" shows as checked only when categories exist and every one is selected, and
                // a tap sends the opposite. For example, with two of three selected, `all` is
                // false, so the tap sends true.
                FilterChip(all, { ForwardingLambda1(1, onAction).invoke(!all) }, { Text("All") }, Modifier.padding(end = 4.dp))
                state.categories.forEach { category ->
                    val selected = category.id in state.selectedCategoryIds
                    // Each pill sends its category id with the toggled selection through
                    // LambdaAdapter, built over the view model's event bus and `onAction`.
                    FilterChip(selected, { LambdaAdapter(false, mapViewModel.eventBus, onAction).invoke(category.id, !selected) }, { Text(category.name) },
                        Modifier.padding(end = 4.dp))
                }
            }
            // The pills and the list or sheet below apart (a padded divider).
            @Suppress("UNCHECKED_CAST")
            Column(content = PaddedSurface as @Composable ColumnScope.() -> Unit)
            // Copying to a local lets the non-null check below smart-cast, which the delegated
            // `state` property does not allow.
            val poi = state.selectedPoi
            when {
                // The new pin's position is the live map camera's target, else the view model's
                // camera position, else the configured centre.
                state.bottomSheetType == BottomSheetType.ADD_MY_PIN -> NewPinSheet(mapViewModel,
                    mapRef[0]?.cameraPosition?.target?.latitude ?: state.cameraPosition?.latitude ?: state.googleMapUIState.center.latitude,
                    mapRef[0]?.cameraPosition?.target?.longitude ?: state.cameraPosition?.longitude ?: state.googleMapUIState.center.longitude, state.pinNameError)
                state.bottomSheetType == BottomSheetType.POI_DETAIL && poi != null -> Column {
                    Text(poi.name)
                    if (poi.tags.isNotEmpty()) Text(poi.tags)
                    poi.description?.let { Text(it) }
                    Row {
                        // Here ForwardingLambda1 kind 2 carries the place to `onAction` for
                        // sharing; kind 1 serves the All pill, and kind 0 serves the filter
                        // sheet's Apply.
                        Button({ ForwardingLambda1(2, onAction).invoke(poi) }) { Text("Share") }
                        Button({ mapViewModel.onEvent(DirectionsClicked(poi)) }) { Text("Directions") }
                        // Delete appears only for the user's own pins and sends the pin's id, name
                        // and position.
                        if (poi.isUserPin) Button({ mapViewModel.onEvent(DeleteMyPinClicked(poi.id, poi.name, poi.latitude, poi.longitude)) }) { Text("Delete") }
                        Button({ mapViewModel.onEvent(PoiDetailsClosed) }) { Text("Close") }
                    }
                }
                // The filter sheet gets the pending ids, not the applied ones, so ticks stay
                // provisional until Apply.
                state.bottomSheetType == BottomSheetType.FILTERS -> FiltersSheet(mapViewModel, state.categories, state.pendingFilterIds, onAction)
                else -> {
                    Row {
                        Button({ mapViewModel.onEvent(AddMyPinClicked) }) { Text("Add pin") }
                        Button({ mapViewModel.onEvent(FiltersClicked) }, Modifier.padding(start = 4.dp)) { Text("Filters") }
                    }
                    // `emptyState`, when set, shows its name as plain text above the list.
                    state.emptyState?.let { Text(it.name) }
                    // The places' rows in a reorderable list whose rows stay put.
                    val listState = rememberLazyListState()
                    // The move callback does nothing, so rows never change order here; this state
                    // exists only because PoiContentLambda needs one.
                    val rows = rememberReorderableLazyListState(listState) { _, _ -> }
                    // Receives a row's place id and whether the tap came from the list, cast to
                    // Int and Boolean respectively.
                    val onPoi: (Any?, Any?) -> Unit = { id, fromList -> mapViewModel.onEvent(MarkerClicked(id as Int, fromList = fromList as Boolean)) }
                    LazyColumn(state = listState) {
                        // Rows are keyed by place id so each row keeps its own state when the list
                        // changes. Duplicate ids would make LazyColumn throw.
                        items(state.pois.size, key = { state.pois[it].id }) { index ->
                            PoiContentLambda(state.pois, rows, state.pinIcons, onPoi).invoke(this, index, currentComposer, 0)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The filter sheet: the categories as check rows (ticks kept as pending until applied), dragged by their handles into
 * the order the map item keeps (SaveCategoriesOrderCoroutine); Apply selects the ticked ones in that order.
 */
@Composable
private fun FiltersSheet(mapViewModel: PoiMapViewModel, categories: List<CategoryFilterItem>, pending: ImmutableSet<Int>, onAction: (Any?) -> Unit) {
    // A mutable copy of the categories holds the drag order locally and is rebuilt whenever a new
    // categories list arrives.
    val order = remember(categories) { categories.toMutableStateList() }
    val listState = rememberLazyListState()
    // On each move the item is removed at its old index and inserted at the new one, and the
    // resulting id order is saved. For example, moving index 0 to 2 in [A, B, C] gives [B, C, A].
    val reorder = rememberReorderableLazyListState(listState) { from, to ->
        order.add(to.index, order.removeAt(from.index))
        SaveCategoriesOrderCoroutine(mapViewModel, ArrayList(order.map { it.id.toString() })).invoke()
    }
    Column {
        // A weight with fill false lets the list shrink to its content while never pushing the
        // buttons below it off screen.
        LazyColumn(Modifier.weight(1f, false), listState) {
            items(order, key = { it.id }) { category ->
                @Suppress("UNCHECKED_CAST")
                ReorderableItem(reorder, category.id, content = ReorderableItemContent(category, pending, ForwardingLambda3(0, onAction))
                    as @Composable ReorderableCollectionItemScope.(Boolean) -> Unit)
            }
        }
        Row {
            // Ids are taken in the dragged order and then filtered to the pending ones. For
            // example, order [3, 1, 2] with pending {1, 3} sends [3, 1].
            Button({ ForwardingLambda1(0, onAction).invoke(order.map { it.id }.filter { it in pending }) }) { Text("Apply") }
            Button({ mapViewModel.onEvent(FiltersClosed) }, Modifier.padding(start = 4.dp)) { Text("Cancel") }
        }
    }
}

@Composable
private fun NewPinSheet(mapViewModel: PoiMapViewModel, latitude: Double, longitude: Double, error: PinNameError?) {
    // The typed name lives only while the sheet is composed and starts empty each time the sheet
    // opens.
    val name = remember { mutableStateOf("") }
    Column {
        OutlinedTextField(name.value, { name.value = it }, placeholder = { Text("Pin name") })
        // Why the name was refused (PinCreator's checks).
        error?.let { Text(it.name) }
        Row {
            // Save and Cancel both send the current name and coordinates, leaving the view model
            // to decide whether a pin is kept.
            Button({ mapViewModel.onEvent(SaveMyPinClicked(name.value, latitude, longitude)) }) { Text("Save") }
            Button({ mapViewModel.onEvent(MyPinAbandoned(name.value, latitude, longitude)) }) { Text("Cancel") }
        }
    }
}

/** The map's own tiles at [tilesUrl] (`{zoom}/{x}/{y}.png`, rows from the bottom), as MapTileProvider and TileUrlBuilder give them. */
private fun mapTiles(context: Context, tilesUrl: String) = object : UrlTileProvider(256, 256) {
    // One MapTileProvider is built per overlay, when `mapTiles` is called, and is reused for every
    // tile.
    val provider = MapTileProvider(context, tilesUrl)
    // TileUrlBuilder's result is cast to String and wrapped in a URL. A malformed string throws
    // MalformedURLException.
    override fun getTileUrl(x: Int, y: Int, zoom: Int) = URL(TileUrlBuilder(provider, x, y, zoom, null).invoke(null, null) as String)
}
