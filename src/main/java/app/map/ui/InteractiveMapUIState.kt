/*
 * Holds the whole interactive map screen state as one immutable data class, so each update
 * produces a new instance through copy and equality is structural. List and set fields use kotlinx
 * immutable collections. Read-only getters expose several fields under second names that other
 * parts of the map code read. An extra copy overload accepts those second names and writes them
 * back to the real fields, leaving every other field unchanged.
 */
package app.map.ui

import app.map.LocationCategory
import app.map.MarkerIcon
import ui.PinNameError
import app.coroutine.state.ClusterMarker
import app.map.PoiMapViewModel
import app.map.marker.MapMarker
import app.map.model.CategoryFilterItem
import app.map.model.PoiDetails
import app.map.model.PoiItem
import app.map2.GoogleMapUiState
import app.coroutine.state.ClusterSelected
import com.synotec.core.features.navigation.types.GeoPosition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * Every field except googleMapUIState has a default, so an initial state needs only that value;
 * the sheet then starts as POI_CONTENT, collections are empty and flags are false.
 */
data class InteractiveMapUIState(
        val categories: ImmutableList<CategoryFilterItem> = persistentListOf(),
        val pois: ImmutableList<PoiItem> = persistentListOf(),
        val selectedCategoryIds: ImmutableSet<Int> = persistentSetOf(),
        val selectedFilterCategoryIds: ImmutableSet<Int> = persistentSetOf(),
        val selectionInitialized: Boolean = false,
        val initialPoiOpened: Boolean = false,
        val pendingFilterIds: ImmutableSet<Int> = persistentSetOf(),
        val selectedCategoryIdsBeforeSearch: ImmutableSet<Int> = persistentSetOf(),
        val emptyState: EmptyStateType? = null,
        val newPinLocation: GeoPosition? = null,
        val isBottomSheetExpanded: Boolean = false,
        val adsPosition: Int = 0,
        val selectedPoi: PoiDetails? = null,
        val showLocationPermissionDialog: Boolean = false,
        val bottomSheetType: BottomSheetType = BottomSheetType.POI_CONTENT,
        val error: String? = null,
        val cameraPosition: GeoPosition? = null,
        val googleMapUIState: GoogleMapUiState,
        val pinIcons: ImmutableSet<LocationCategory> = persistentSetOf(),
        val userLocation: GeoPosition? = null,
        val markers: ImmutableList<MapMarker> = persistentListOf(),
        val hideTags: Boolean = false,
        val forceMinimized: Boolean = false,
        val poiContentError: String? = null,
        val searchQuery: String = "",
        val searchSavedSelection: ImmutableSet<Int> = persistentSetOf(),
        val hasSearchBar: Boolean = false,
        val initSearchQuery: String = "",
        val searchBarContainerColor: Int = 0,
        val selectedClusterId: Int? = null,
        val selectedCluster: ClusterSelected? = null,
        val clusterMarkers: ImmutableList<ClusterMarker> = persistentListOf(),
        val featuredSectionName: String? = null,
    val highlightedPois: ImmutableList<PoiItem> = persistentListOf(),
        val selectedPoiDisplayed: Boolean = false,
        /** The map's controls shown (the fragment's ControlsVisible / ControlsHide). */
        val controlsVisible: Boolean = false,
        /** The map's web content (its tiles) loaded (the fragment's WebLoaded / WebUnloaded). */
        val webLoaded: Boolean = false,
        /** The clusters' marker icons. */
        val loadedIcons: ImmutableSet<MarkerIcon> = persistentSetOf(),
        /** Why a new pin's name was refused. */
        val pinNameError: PinNameError? = null,
) {
    // The fields under the names the view model's pieces give them.
    val poiCategories: ImmutableSet<Int> get() = selectedCategoryIds
    // selectedPois and poiCategories both return selectedCategoryIds, so they always hold the same
    // set.
    val selectedPois: ImmutableSet<Int> get() = selectedCategoryIds
    val selectedPoiDetail: PoiDetails? get() = selectedPoi
    val modalState: BottomSheetType get() = bottomSheetType
    val currentPosition: GeoPosition? get() = cameraPosition
    // Despite its name, this returns the selected cluster id, not a category id.
    val selectedCategoryId: Int? get() = selectedClusterId
    val query: String get() = searchQuery
    val jobState: EmptyStateType? get() = emptyState
    // AnimatedBottomSheetContent reads this to decide whether the location dialog is visible.
    val locationDialogVisibility: Boolean get() = showLocationPermissionDialog

    // The check is delegated to PoiMapViewModel.isNearMeSelected, which receives this whole state.
    fun isNearMeActive(): Boolean = PoiMapViewModel.isNearMeSelected(this)

    // Each alias parameter writes to its real field, and the error parameter here is a
    // PinNameError that sets pinNameError, not the String error field.
    fun copy(
        selectedPois: ImmutableSet<Int> = selectedCategoryIds,
        selectedPoiDetail: PoiDetails? = selectedPoi,
        modalState: BottomSheetType = bottomSheetType,
        error: PinNameError? = pinNameError,
        currentPosition: GeoPosition? = cameraPosition,
        selectedCategoryId: Int? = selectedClusterId,
        googleMapUIState: GoogleMapUiState = this.googleMapUIState,
        loadedIcons: ImmutableSet<MarkerIcon> = this.loadedIcons,
        clusterMarkers: ImmutableList<ClusterMarker> = this.clusterMarkers,
        selectedCluster: ClusterSelected? = this.selectedCluster,
        jobState: EmptyStateType? = emptyState,
    ): InteractiveMapUIState = copy(
        selectedCategoryIds = selectedPois, selectedPoi = selectedPoiDetail, bottomSheetType = modalState, pinNameError = error,
        cameraPosition = currentPosition, selectedClusterId = selectedCategoryId, googleMapUIState = googleMapUIState,
        loadedIcons = loadedIcons, clusterMarkers = clusterMarkers, selectedCluster = selectedCluster, emptyState = jobState,
    )
}
