package app.map.ui

import app.map.model.PoiDetails
import app.map2.GoogleMapUiState
import app.coroutine.state.ClusterSelected
import com.synotec.core.features.navigation.types.GeoPosition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * Screen state for the interactive map. Every field has a default except `googleMapUIState`, which
 * callers must always supply. Collections are immutable types, so a change always produces a new
 * state through `copy`, and equality compares contents. It opens with the POI content sheet, an
 * empty search query and no selected POI, cluster or error.
 */
data class InteractiveMapUIState(
        val poiCategories: ImmutableList<PoiCategory> = persistentListOf(),
        val poiList: ImmutableList<Poi> = persistentListOf(),
        val selectedCategoryIds: ImmutableSet<Int> = persistentSetOf(),
        val selectedFilterCategoryIds: ImmutableSet<Int> = persistentSetOf(),
        val isInitialCategoriesSet: Boolean = false,
        val selectedPoi: PoiDetails? = null,
        val locationDialogVisibility: Boolean = false,
        val bottomSheetType: BottomSheetType = BottomSheetType.POI_CONTENT,
        val error: NavState? = null,
        val cameraPosition: GeoPosition? = null,
        val googleMapUIState: GoogleMapUiState,
        val mapLocationItemIcons: ImmutableSet<MapLocationItemIcon> = persistentSetOf(),
        val userLocation: GeoPosition? = null,
        val markers: ImmutableList<MarkerState> = persistentListOf(),
        val hideTags: Boolean = false,
        val forceMinimized: Boolean = false,
        val poiContentError: NavExtras? = null,
        val searchQuery: String = "",
        val searchSavedSelection: ImmutableSet<Int> = persistentSetOf(),
        val hasSearchBar: Boolean = false,
        val initSearchQuery: String = "",
        val searchBarContainerColor: Int = 0,
        val selectedClusterId: Int? = null,
        val selectedCluster: ClusterSelected? = null,
        val clusterMarkers: ImmutableList<MarkerState> = persistentListOf(),
        val featuredSubtitle: String? = null,
    val featuredPoiList: ImmutableList<FeaturedPoiItem> = persistentListOf(),
        val selectedPoiDisplayed: Boolean = false,
)
