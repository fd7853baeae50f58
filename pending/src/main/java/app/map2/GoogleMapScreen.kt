// These lines of app/map2/GoogleMapScreen.kt can't compile; its marker icon flow
// (createMapLocationFlow) is built at src/main/java/app/map2/GoogleMapScreen.kt. The GoogleMapScreen composable
// builds `nc.k0_2`, a maps-compose class under a shrunk name that no jar holds and no call identifies (and maps-compose
// 8.0.0's POM imports a compose-bom Maven Central lacks, see the README); its rememberCameraPositionState and
// MapProperties are maps-compose's too.
package app.map2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.map.MapItem
import app.mapactions.MapActions
import app.mapstate.MapUiState
import app.maputil.loadBitmapDescriptor
import com.synotec.presents.data.model.Item
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hosts the map: it keeps cameraTarget in step with the camera, moves the camera on each
 * refreshKey change, loads marker icons, and passes all of this to GoogleMapContent inside a
 * full-screen Scaffold whose snackbar is drawn by MapPreviewContent.
 */
@Composable
fun GoogleMapScreen(
    cameraTarget: MutableState<LatLng?>,
    state: MapUiState,
    topBar: @Composable () -> Unit,
    item: Item,
    mapActions: MapActions,
    onMarkerClick: (MapItem) -> Unit,
    showFullMap: MutableState<Boolean>,
    isSharedEnabled: Boolean,
    selectedMarker: MutableState<MapItem?>,
    selectedIndex: Int,
    itemCount: Int
) {
    // Camera state survives recomposition, and both effects below read and write it.
    val cameraPositionState = rememberCameraPositionState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Keeps the camera target in sync once the camera stops moving
    LaunchedEffect(cameraPositionState.isMoving) {
        // The effect restarts whenever isMoving flips, so the target is written only once a
        // gesture or animation has ended, not on every frame.
        if (!cameraPositionState.isMoving) {
            cameraTarget.value = cameraPositionState.position.target
        }
    }

    // Keyed on state.markers, so a new marker list starts a new flow and new icon loads, while an
    // unchanged list keeps the flow already being collected.
    val locations = remember(state.markers) {
        createMapLocationFlow(context, state.markers)
    }
    // Starts as an empty map and gains one entry per marker as each load finishes, holding null
    // where no icon could be made.
    val markerIcons = locations.collectAsState()

    // Loaded once and kept across recompositions, then handed to GoogleMapContent together with
    // the second descriptor below.
    val FootnoteStyleIcon = remember { loadBitmapDescriptor(context, 2131231375) }
    val INVERTED_ON = remember { loadBitmapDescriptor(context, 2131231376) }

    // Re-created when state.title changes, so any local change to titleState is replaced by the
    // new title.
    val titleState = remember(state.title) {
        mutableStateOf(state.title)
    }

    // Moves the camera to the requested center
    LaunchedEffect(state.refreshKey) {
        // Runs on first composition and again whenever refreshKey changes; a null initZoom keeps
        // the current zoom, so a camera at zoom 12 stays at 12 while only the center moves.
        val center = state.mapState.center
        cameraPositionState.position = CameraPosition.fromLatLngZoom(
            LatLng(center.latitude, center.longitude),
            state.mapState.initZoom ?: cameraPositionState.position.zoom
        )
    }

    // Recomputed only when mapState changes; a null max or min zoom falls back to the
    // MapProperties default rather than to no limit.
    val mapProperties = remember(state.mapState) {
        val defaults = MapProperties()
        defaults.copy(
            isMyLocationEnabled = state.mapState.isMyLocationEnabled,
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, 2132017685),
            maxZoomPreference = state.mapState.maxZoom ?: defaults.maxZoomPreference,
            minZoomPreference = state.mapState.minZoom ?: defaults.minZoomPreference
        )
    }

    // Remembered once, so the same instance reaches GoogleMapContent on every recomposition.
    val mapComponentState = remember { nc.k0_2() }

    // The Scaffold's padding goes to GoogleMapContent, which also gets the snackbar host state and
    // the coroutine scope created above.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = topBar,
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data -> MapPreviewContent(data) }
        },
        containerColor = Color.White
    ) { paddingValues ->
        GoogleMapContent(
            paddingValues,
            state,
            item,
            mapActions,
            cameraPositionState,
            onMarkerClick,
            cameraTarget,
            coroutineScope,
            context,
            mapProperties,
            titleState,
            showFullMap,
            isSharedEnabled,
            mapComponentState,
            FootnoteStyleIcon,
            INVERTED_ON,
            markerIcons,
            selectedMarker,
            selectedIndex,
            itemCount,
            snackbarHostState
        )
    }
}
