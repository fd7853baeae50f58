/*
 * Drives an interactive points-of-interest map screen: it reads the map item's settings from the
 * navigation arguments into an initial UI state, loads the item's categories, clusters and nearby
 * places as flows, and merges them into one display state. Two layers of state exist: _uiState
 * holds what events and setup write, and _observeEvents is that state re-derived with markers, POI
 * lists, filters and empty states through NearbyLocationFilter. All UI input enters through
 * onEvent, which writes _uiState, persists selection and search per item id in keyValueStore, and
 * runs storage or network work in viewModelScope. An anchor id, combined with the categories,
 * opens a place's detail sheet once its data is present. The public accessors near the end hand
 * these internals to helper classes such as PoiSelector, PinCreator and RestoreSearchCoroutine.
 */
package app.map

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.getSetting
import app.bookmarks.BookmarkRepository
import app.config.PoiSettingsMapper
import app.core.Dispatcher
import app.core.dispatch.TaskDispatcher
import app.coroutine.state.Cluster
import app.coroutine.state.ClusterSelected
import app.coroutine.state.NearbyPoiSource
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.flow.toStateFlow
import app.grouping.PoiGrouper
import app.ui.handlers.AppInfoHelper
import app.location.LocationRepository
import app.map.marker.MapMarker
import app.map.model.CategoryFilterItem
import app.map.model.PoiDetails
import app.map.model.PoiItem
import app.map.ui.BottomSheetType
import app.map.ui.EmptyStateType
import app.map.ui.InteractiveMapUIState
import app.map2.GoogleMapUiState
import app.map2.InteractiveMapFragmentArgs
import app.mapsettings.DefaultCategoriesSetting
import app.mapsettings.MapCenterSetting
import app.mapsettings.MaxZoomSetting
import app.mapsettings.MinZoomSetting
import app.mapsettings.OfflineMapSetting
import app.mapsettings.StartMinimizedSetting
import app.mapsettings.ZoomSetting
import app.map.LocationUpdater
import app.markers.PoiMarkerFactory
import app.navigation.Navigator
import app.numbers.intOrDefault
import app.parsing.parseBoolean
import app.util.parseBooleanOrNull
import app.parsing.parseIdList
import app.poi.AppEventLogger
import app.poi.PoiMapper
import app.preferences.KeyValueStore
import app.results.ResultProvider
import app.settings.AdsSetting
import app.settings.FeaturedSectionName
import app.settings.HasSearchBarSetting
import app.settings.settingValue
import app.storage.PreferenceStore
import app.tabs.MainTabs
import app.util.ClampUtils
import com.synotec.core.features.navigation.types.GeoPosition
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import interactivemap.Event
import app.map.event.SelectionChangedEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Reads derived values such as categories and pendingFilterIds from _observeEvents.value and
 * writes only to _uiState, because buildUiState returns its enriched copy to the derived flow
 * instead of storing it back (apart from the initial selection and the initial POI).
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class PoiMapViewModel @Inject constructor(
    settingsMapper: PoiSettingsMapper,
    val locationRepository: LocationRepository,
    val poiRepository: MapLocationRepository,
    val keyValueStore: KeyValueStore,
    private val eventLogger: AppEventLogger,
    private val poiMapper: PoiMapper,
    private val preferenceStore: PreferenceStore,
    val navigator: Navigator,
    private val locationCategoryDefault: MainTabs,
    private val resultProvider: ResultProvider,
    private val sortPolicy: AppUtilities,
    @Named("locationTasks")
    val resultFactory: TaskDispatcher,
    private val connectivityChecker: AppInfoHelper,
    val nearbyPoiSource: NearbyPoiSource,
    val bookmarks: BookmarkRepository,
    private val connectionStatus: AppInfoHelper,
    val eventBus: Dispatcher,
    private val poiMarkerFactory: PoiMarkerFactory,
    private val poiGrouper: PoiGrouper,
    private val timeProvider: ClampUtils,
    @Named("itemTasks")
    val searchResultMapper: TaskDispatcher,
    private val adsProvider: KeywordNormalizer,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Lazy, but the property initializers below read args.item and args.currentLocation, so the
     * saved-state arguments are resolved while the view model is constructed.
     */
    val args: InteractiveMapFragmentArgs by lazy {
        InteractiveMapFragmentArgs.fromSavedStateHandle(savedStateHandle)
    }

    /**
     * Clusters of the map item by cluster id, fetched once; until that fetch completes the value
     * is an empty map, so findPosition and loadPoiDetailsById get no cluster data.
     */
    val locations: StateFlow<Map<Int, ClusterSelected>> =
        flow { emit(nearbyPoiSource.getClusters(args.item)) }
            .toStateFlow(viewModelScope, emptyMap())

    /** The map item's clusters (ClusterLoader, through LoadItemCoroutine), by cluster id. */
    val clusterMarkers: StateFlow<Map<Int, Cluster>> =
        flow<Any?> { LoadItemCoroutine(this@PoiMapViewModel).invoke(this) }
            .map { @Suppress("UNCHECKED_CAST") (it as Map<Int, Cluster>) }
            .toStateFlow(viewModelScope, emptyMap())

    /**
     * Categories of the map item with their locations; empty until the repository emits. Every
     * lookup of a POI by id searches the locations of these categories.
     */
    val rootTabs: StateFlow<List<LocationCategoryItem>> =
        poiRepository.categories(args.item)
            .toStateFlow(viewModelScope, emptyList())

    /**
     * Id of the place to show in the detail sheet, or null for none. MarkerClicked, SetAnchorEvent
     * and navigateNext set it; closePoiDetails and MapAction.ClearSelection clear it.
     */
    private val _selectedAnchorId = MutableStateFlow<Int?>(null)

    /**
     * Raw state written by init and by events; without a start location the map center is (0.0,
     * 0.0).
     */
    private val _uiState = MutableStateFlow(
        InteractiveMapUIState(
            googleMapUIState = GoogleMapUiState(
                centerLocation = args.currentLocation ?: GeoPosition(0.0, 0.0)
            )
        )
    )

    /**
     * Recomputed whenever the raw state, the categories, the nearby list or the clusters change.
     * In the nearby branch, distinctUntilChanged lets only a switch of the near-me selection start
     * a fetch, and mapLatest cancels a fetch still running when the selection flips back; while
     * near-me is off the branch emits an empty list. The initial value mirrors the initial raw
     * state, so observers see the start center before the first combine result.
     */
    val _observeEvents: StateFlow<InteractiveMapUIState> =
        combine(
            _uiState,
            rootTabs,
            // Nearby locations are only fetched while the "near me" category is selected
            _uiState
                .map { isNearMeSelected(it) }
                .distinctUntilChanged()
                .mapLatest { nearMe -> if (nearMe) poiRepository.nearbyLocations(args.item) else null }
                .map { it.orEmpty() },
            clusterMarkers
        ) { uiState, categories, nearbyLocations, clusters ->
            NearbyLocationFilter(this, clusters, categories, nearbyLocations).filter(uiState)
        }.toStateFlow(
            viewModelScope,
            InteractiveMapUIState(
                googleMapUIState = GoogleMapUiState(
                    centerLocation = args.currentLocation ?: GeoPosition(0.0, 0.0)
                )
            )
        )

    /**
     * Applies the item's settings once, before any event can arrive.
     */
    init {
        val item = args.item
        // A missing or unparseable value turns the search bar off.
        val hasSearchBar = parseBooleanOrNull(item.settingValue(HasSearchBarSetting.INSTANCE, null)) ?: false
        val forceMinimized = parseBoolean(item.settingValue(StartMinimizedSetting, null), false)
        val featuredSectionName = item.settingValue(FeaturedSectionName, null)
        // The offline map file name without its ".zip" part becomes the category id, e.g.
        // "city.zip" gives "city".
        val categoryId = item.settingValue(OfflineMapSetting, null)?.replace(".zip", "")
        val maxZoom = item.settingValue(MaxZoomSetting, null)?.toFloatOrNull()
        val minZoom = item.settingValue(MinZoomSetting, null)?.toFloatOrNull()
        // A missing or non-numeric zoom falls back to 16.
        val zoomLevel = item.settingValue(ZoomSetting, null)?.toFloatOrNull() ?: DEFAULT_ZOOM_LEVEL
        // Map center is configured as "lat,lng"
        val centerLatLng = item.settingValue(MapCenterSetting, null)?.split(",")?.takeIf { it.size == 2 }
        // E.g. "52.5,13.4" gives 52.5 and 13.4; "52.5" alone or "a,b" gives nulls here and the
        // configured center is ignored.
        val centerLat = centerLatLng?.get(0)?.toDoubleOrNull()
        val centerLng = centerLatLng?.get(1)?.toDoubleOrNull()
        // The camera is moved only when both coordinates parse; otherwise the center becomes (0.0,
        // 0.0) and cameraPosition stays null.
        _uiState.update { state ->
            val position = if (centerLat != null && centerLng != null) GeoPosition(centerLat, centerLng) else GeoPosition(0.0, 0.0)
            state.copy(
                cameraPosition = if (centerLat != null && centerLng != null) GeoPosition(centerLat, centerLng) else null,
                googleMapUIState = state.googleMapUIState.copy(
                    centerLocation = position,
                    categoryId = categoryId,
                    zoomLevel = zoomLevel,
                    minZoomLevel = minZoom,
                    maxZoomLevel = maxZoom
                ),
                forceMinimized = forceMinimized,
                hasSearchBar = hasSearchBar,
                adsPosition = intOrDefault(0, adsProvider.getSetting(AdsSetting, null)),
                featuredSectionName = featuredSectionName
            )
        }

        // Fire-and-forget on the IO dispatcher; the screen does not wait for the bookmark sync.
        viewModelScope.launch(Dispatchers.IO) {
            bookmarks.sync()
        }
        eventBus.track(MapsVisitEvent.INSTANCE)
        // The search the map was opened with (or the stored one) shows in the search bar.
        viewModelScope.launch { RestoreSearchCoroutine(this@PoiMapViewModel).invoke() }

        // Selects the POI set as anchor once the categories are available (a cleared anchor passes
        // too, so a later change of the categories does not reopen a closed place)
        combine(_selectedAnchorId, rootTabs, ::setPoiSelectionByAnchor)
            .distinctUntilChanged()
            .launchIn(viewModelScope)
    }

    /**
     * Returns without change when the anchor is null or when no category holds a location with
     * that id yet; the combine in init calls it again once the categories arrive.
     */
    private suspend fun setPoiSelectionByAnchor(anchorId: Int?, categories: List<LocationCategoryItem>) {
        if (anchorId == null) return
        val location = categories.flatMap { it.locations }.firstOrNull { it.id == anchorId } ?: return
        // MutableStateFlow.update may run this lambda more than once when another write races it,
        // so the detail load can repeat.
        _uiState.update { state ->
            val position = findPosition(location.id, location.clusterId)
            val details = loadPoiDetailsById(location.id)
            // The place's category is added to the selection so that its marker and list entry are
            // visible while its details are open.
            state.copy(
                selectedCategoryIds = if (!state.selectedCategoryIds.contains(location.categoryId)) {
                    (state.selectedCategoryIds + location.categoryId).toImmutableSet()
                } else {
                    state.selectedCategoryIds
                },
                selectedPoi = details,
                bottomSheetType = BottomSheetType.POI_DETAIL,
                cameraPosition = position,
                selectedClusterId = location.clusterId
            )
        }
    }

    /**
     * Called by buildUiState on every recompute; the poiId check and the initialPoiOpened flag
     * make it act at most once per screen.
     */
    private suspend fun openInitialPoi(
        uiState: InteractiveMapUIState,
        categories: List<LocationCategoryItem>,
        selectedIds: List<Int>
    ) {
        // -1 means there is no POI to open on start
        if (args.poiId == -1 || uiState.initialPoiOpened) return
        // Before the categories load nothing is found, so the call simply waits for a later
        // recompute.
        val location = categories.flatMap { it.locations }.firstOrNull { it.id == args.poiId } ?: return
        // Replaces the selection with the chosen ids plus both "my pins" ids; the set below drops
        // duplicates, e.g. [3, -100] becomes {3, -100, -300}.
        val selection = selectedIds + EXCLUDED_IDS
        _uiState.update { state ->
            val selectedCategoryIds = selection.toImmutableSet()
            // Without a cluster name, the sheet shows the place alone; unlike findPosition, the
            // camera below does not reject zero coordinates.
            val details = loadPoiDetails(location, null)
            state.copy(
                selectedCategoryIds = selectedCategoryIds,
                selectedPoi = details,
                bottomSheetType = BottomSheetType.POI_DETAIL,
                cameraPosition = GeoPosition(location.latitude, location.longitude),
                selectedClusterId = null,
                initialPoiOpened = true
            )
        }
    }

    /**
     * The anchor is cleared so that a later categories emission cannot reopen the closed place.
     * MapClicked passes true and drops the cluster too, while PoiDetailsClosed passes false so
     * that the cluster's view stays.
     */
    private fun closePoiDetails(clearCluster: Boolean) {
        _selectedAnchorId.value = null
        _uiState.update { state ->
            state.copy(
                selectedPoi = null,
                bottomSheetType = BottomSheetType.POI_CONTENT,
                cameraPosition = null,
                selectedClusterId = if (clearCluster) null else state.selectedClusterId
            )
        }
    }

    // Picks the first non-empty source: navigation search, navigation filters,
    // configured defaults, stored search, stored selection
    private suspend fun loadInitialCategoryIds(
        categories: ImmutableList<CategoryFilterItem>,
        selectionInitialized: Boolean
    ): List<Int> {
        // Returns an empty list, which tells buildUiState to keep the current selection, when the
        // categories are not loaded yet or the first selection was already made; thus the pick
        // waits for real categories.
        if (categories.isEmpty() || selectionInitialized) return emptyList()
        val search = args.navigationParams?.search
        // A non-empty search passed by navigation selects every category, so the search covers all
        // of them.
        val searchIds = if (search != null && search.isNotEmpty()) categories.map { it.id } else emptyList()
        val initialIds = searchIds.takeIf { it.isNotEmpty() }
            ?: run {
                var filterIds: List<Int> = emptyList()
                // Filter names match category names case-insensitively under Locale.ROOT, e.g.
                // "Parks" selects a category named "parks"; unknown names are ignored.
                val filters = args.navigationParams?.filters?.takeIf { it.isNotEmpty() }
                if (filters != null) {
                    val filterNames = filters.map { it.lowercase(Locale.ROOT) }.toSet()
                    filterIds = categories
                        .filter { filterNames.contains(it.name.lowercase(Locale.ROOT)) }
                        .map { it.id }
                }
                // An empty match falls through to the next source. Because ?: short-circuits,
                // loadDefaultCategoryIds, which writes a flag, runs only when the earlier sources
                // gave nothing.
                filterIds.takeIf { it.isNotEmpty() }
            }
            ?: loadDefaultCategoryIds().takeIf { it.isNotEmpty() }
            ?: loadSearchCategoryIds(categories).takeIf { it.isNotEmpty() }
            ?: loadSavedCategoryIds()
        // Marked even when every source is empty, so no later recompute picks an initial selection
        // again.
        _uiState.update { it.copy(selectionInitialized = true) }
        return initialIds
    }

    /**
     * Applies the configured default categories only the first time per item id: the "true" flag
     * saved below makes every later call return an empty list. Any stored value that does not
     * parse to true counts as not set.
     */
    private suspend fun loadDefaultCategoryIds(): List<Int> {
        val wasDefaultSet = keyValueStore.store
            .observe("KEY_WAS_DEFAULT_CATEGORIES_SET:${args.item.id}")
            .map { parseBooleanOrNull(it) }
            .first()
        if (wasDefaultSet != true) {
            val defaultIds = args.item.settingValue(DefaultCategoriesSetting, null)
                ?.takeIf { it.isNotEmpty() }
                ?.let { parseIdList(it) }
                ?: emptyList()
            // An empty or missing setting writes no flag, so the defaults are checked again on the
            // next start.
            if (defaultIds.isNotEmpty()) {
                keyValueStore.store.save("KEY_WAS_DEFAULT_CATEGORIES_SET:${args.item.id}", "true")
                return defaultIds
            }
        }
        return emptyList()
    }

    /**
     * Reads the comma-joined ids that ApplyFiltersClicked saves; a missing or empty entry gives an
     * empty list.
     */
    private suspend fun loadSavedCategoryIds(): List<Int> {
        val savedIds = keyValueStore.store
            .observe("KEY_SELECTED_IDS:${args.item.id}")
            .map { it?.let(::parseIdList) }
            .first()
        return savedIds?.takeIf { it.isNotEmpty() } ?: emptyList()
    }

    /**
     * A stored non-empty search selects every category, matching how a search on the open screen
     * widens the selection.
     */
    private suspend fun loadSearchCategoryIds(categories: List<CategoryFilterItem>): List<Int> {
        val search = keyValueStore.store.observe("KEY_CURRENT_SEARCH:${args.item.id}").first()
        return if (search != null && search.isNotEmpty()) categories.map { it.id } else emptyList()
    }

    /**
     * Without a cluster id the position comes from the POI's own coordinates; with one it comes
     * from the first map location in that cluster and poiId is ignored.
     */
    private fun findPosition(poiId: Int?, clusterId: Int?): GeoPosition? {
        val position = if (clusterId == null) {
            rootTabs.value.flatMap { it.locations }.firstOrNull { it.id == poiId }
                ?.let { GeoPosition(it.latitude, it.longitude) }
        } else {
            locations.value[clusterId]?.poiList?.filterIsInstance<MapLocationItem>()?.firstOrNull()?.let { GeoPosition(it.lat, it.lng) }
        }
        // A zero latitude or longitude counts as having no position, e.g. (0.0, 13.4) gives null,
        // and a null cameraPosition leaves the camera where it is.
        return if (position != null && position.latitude != 0.0 && position.longitude != 0.0) position else null
    }

    /**
     * Null when the id is in no loaded category; the cluster name is null when the location has no
     * cluster or the clusters have not loaded.
     */
    private suspend fun loadPoiDetailsById(poiId: Int): PoiDetails? {
        val location = rootTabs.value.flatMap { it.locations }.firstOrNull { it.id == poiId } ?: return null
        val clusterName = locations.value[location.clusterId]?.name
        return loadPoiDetails(location, clusterName)
    }

    /**
     * Builds the sheet content from a location; the tags are joined with ", ".
     */
    private suspend fun loadPoiDetails(location: MapLocation, clusterName: String?): PoiDetails {
        val id = location.id
        val tags = location.tags.joinToString()
        // A blank description key gives no description instead of resolving an empty key.
        val descriptionKey = location.descriptionKey.takeUnless { it.isBlank() }
        val name = location.name
        val description = descriptionKey?.let { sortPolicy.resolve(it) }
        // Places in either the "my pins" or the "saved pins" category of locationCategoryDefault
        // are flagged as user pins.
        val isUserPin = location.categoryId == locationCategoryDefault.myPins.id ||
            location.categoryId == locationCategoryDefault.savedPins.id
        return PoiDetails(
            id,
            name,
            tags,
            description,
            location.address,
            clusterName,
            isUserPin,
            location.latitude,
            location.longitude
        )
    }

    /**
     * Detects the start and the end of a search by comparing the new trimmed query with the query
     * in the derived state. E.g. "" then "  cafe " starts a search: the current selection is kept
     * in selectedCategoryIdsBeforeSearch and every category except near-me is selected. Going from
     * "cafe" to "" ends it and restores the kept selection; typing "caf" to "cafe" changes neither
     * flag.
     */
    private fun onSearchQueryChanged(query: String) {
        val trimmedQuery = query.trim()
        // An analytics event is tracked for every non-empty change, not only once per search.
        query.trim().takeIf { it.isNotEmpty() }?.let { eventBus.track(SearchAnalyticsEvent(it)) }
        val searchStarted = trimmedQuery.isNotEmpty() && _observeEvents.value.searchQuery.isEmpty()
        val searchCleared = trimmedQuery.isEmpty() && _observeEvents.value.searchQuery.isNotEmpty()
        // An empty query with no search running keeps the current selection as it is.
        val categoryIds: Collection<Int> = if (trimmedQuery.isEmpty()) {
            _observeEvents.value.selectedCategoryIds
        } else {
            rootTabs.value.map { it.id } - setOf(NEAR_ME_CATEGORY_ID)
        }
        val searchSelection = categoryIds.toImmutableSet()
        viewModelScope.launch(Dispatchers.IO) {
            // Stored per item id so that loadSearchCategoryIds and the restore coroutine can bring
            // the search back on the next start.
            keyValueStore.store.save("KEY_CURRENT_SEARCH:${args.item.id}", trimmedQuery)
        }
        _uiState.update { state ->
            state.copy(
                selectedCategoryIds = if (searchCleared) _observeEvents.value.selectedCategoryIdsBeforeSearch else searchSelection,
                searchQuery = trimmedQuery,
                // Remember the selection from before the search so it can be restored when the search is cleared
                selectedCategoryIdsBeforeSearch = if (searchStarted) {
                    _observeEvents.value.selectedCategoryIds
                } else {
                    _observeEvents.value.selectedCategoryIdsBeforeSearch
                }
            )
        }
    }

    /**
     * Handles every screen event. Most branches update _uiState synchronously; storage, bookmark
     * and navigation calls are launched in viewModelScope, mostly on the IO dispatcher.
     */
    fun onEvent(event: InteractiveMapEvent) {
        when (event) {
            LocationPermissionRequested -> showLocationPermissionDialog(true)
            LocationPermissionDismissed -> showLocationPermissionDialog(false)
            // A fresh add-pin sheet starts without a pending pin location.
            AddMyPinClicked -> _uiState.update {
                it.copy(bottomSheetType = BottomSheetType.ADD_MY_PIN, newPinLocation = null)
            }
            // Compares sizes only: with 5 categories and 5 pending ids the pending set is cleared,
            // with 3 pending it becomes all 5 ids.
            ToggleAllFiltersClicked -> _uiState.update { state ->
                val filterIds = if (_observeEvents.value.pendingFilterIds.size == _observeEvents.value.categories.size) {
                    emptyList()
                } else {
                    _observeEvents.value.categories.map { it.id }
                }
                state.copy(pendingFilterIds = filterIds.toImmutableSet())
            }
            // The filter sheet edits a copy of the selection in pendingFilterIds; only
            // ApplyFiltersClicked copies it back, so FiltersClosed discards the edits.
            FiltersClicked -> _uiState.update {
                it.copy(
                    pendingFilterIds = _observeEvents.value.selectedCategoryIds,
                    bottomSheetType = BottomSheetType.FILTERS
                )
            }
            FiltersClosed -> _uiState.update { it.copy(bottomSheetType = BottomSheetType.POI_CONTENT) }
            // The UI clears the camera target after moving, so sending the same position again is
            // still a change of the state.
            CameraPositionConsumed -> _uiState.update { it.copy(cameraPosition = null) }
            RefreshRequested -> viewModelScope.launch(Dispatchers.IO) {
                poiRepository.refresh(args.item)
            }
            is BottomSheetExpandedChanged -> _uiState.update { it.copy(isBottomSheetExpanded = event.expanded) }
            is ApplyFiltersClicked -> {
                val categoryIds = event.categories.map { it.id }
                // Near-me cannot be applied without location permission: the dialog is shown and
                // near-me is dropped from the applied ids.
                val filterIds = if (_observeEvents.value.pendingFilterIds.contains(NEAR_ME_CATEGORY_ID) &&
                    !connectivityChecker.hasLocationPermission()
                ) {
                    showLocationPermissionDialog(true)
                    _observeEvents.value.pendingFilterIds - setOf(NEAR_ME_CATEGORY_ID)
                } else {
                    _observeEvents.value.pendingFilterIds
                }
                val selectedIds = filterIds.toImmutableSet()
                viewModelScope.launch(Dispatchers.IO) {
                    // Saved as comma-joined ids, the format that loadSavedCategoryIds parses on
                    // the next start.
                    keyValueStore.store.save("KEY_SELECTED_IDS:${args.item.id}", selectedIds.joinToString(","))
                }
                // The names of the applied categories, joined with commas, go to analytics.
                val selectedNames = _observeEvents.value.categories
                    .filter { selectedIds.contains(it.id) }
                    .joinToString(",") { it.name }
                eventBus.track(CategoryFilterAnalyticsEvent(selectedNames, 0))
                _uiState.update {
                    it.copy(
                        selectedCategoryIds = selectedIds.toImmutableSet(),
                        bottomSheetType = BottomSheetType.POI_CONTENT
                    )
                }
            }
            is SaveMyPinClicked -> viewModelScope.launch(Dispatchers.IO) {
                // Pin creation runs on the IO dispatcher in PinCreator, which gets the view model
                // to reach its state and repositories.
                PinCreator(event.name, this@PoiMapViewModel, event.latitude, event.longitude).run()
            }
            is MyPinAbandoned -> {
                // Reports the abandoned pin with its name and coordinates before the sheet returns
                // to the content view.
                eventBus.track(
                    CustomPinAnalyticsEvent("Maps_CustomPin_Abandoned", event.pinName, event.latitude, event.longitude)
                )
                _uiState.update {
                    it.copy(bottomSheetType = BottomSheetType.POI_CONTENT, newPinLocation = null)
                }
            }
            is UpdateMyPinClicked -> viewModelScope.launch(Dispatchers.IO) {
                bookmarks.updatePin(event.pinId, event.name, event.latitude, event.longitude)
            }
            is FilterCategoryToggled -> _uiState.update { state ->
                // "My pins" ids are always toggled together
                val ids = if (EXCLUDED_IDS.contains(event.categoryId)) EXCLUDED_IDS else setOf(event.categoryId)
                // Adds or removes the ids in the pending filter set only; the map's selection
                // changes when the filters are applied.
                state.copy(
                    pendingFilterIds = (if (event.selected) state.pendingFilterIds + ids else state.pendingFilterIds - ids)
                        .toImmutableSet()
                )
            }
            is CategoryToggled -> {
                // Only selecting a category is tracked, using its name from the derived category
                // list.
                if (event.selected) {
                    _observeEvents.value.categories.firstOrNull { it.id == event.categoryId }
                        ?.let { eventBus.track(CategoryFilterAnalyticsEvent(it.name, 1)) }
                }
                // Near-me without location permission shows the dialog and leaves the selection
                // unchanged.
                if (event.categoryId == NEAR_ME_CATEGORY_ID && !connectivityChecker.hasLocationPermission()) {
                    showLocationPermissionDialog(true)
                } else {
                    // Either "my pins" id stands for both, so toggling one toggles the pair
                    // together.
                    val ids = if (EXCLUDED_IDS.contains(event.categoryId)) EXCLUDED_IDS else setOf(event.categoryId)
                    _uiState.update { state ->
                        state.copy(
                            selectedCategoryIds = if (event.selected) {
                                (state.selectedCategoryIds + ids).toImmutableSet()
                            } else {
                                (state.selectedCategoryIds - ids).toImmutableSet()
                            }
                        )
                    }
                }
            }
            is SearchQueryChanged -> onSearchQueryChanged(event.query)
            is SearchBarClicked -> eventBus.track(MapAnalyticsEvent.SEARCH_BAR_CLICKED)
            is ClearSearchHistoryClicked -> viewModelScope.launch(Dispatchers.IO) {
                keyValueStore.store.save("KEY_CURRENT_SEARCH:${args.item.id}", "")
            }
            is MarkerClicked -> viewModelScope.launch {
                // A cluster tap centers on the cluster's first location and selects the cluster
                // without opening a place.
                if (event.isCluster) {
                    _uiState.update {
                        it.copy(
                            cameraPosition = findPosition(null, event.clusterId),
                            selectedClusterId = event.clusterId
                        )
                    }
                } else {
                    // The anchor is set first, so the combine in init opens the place's details as
                    // soon as the categories hold it; PoiSelector then runs with the tap's list
                    // and cluster context.
                    _selectedAnchorId.value = event.poiId
                    PoiSelector(this@PoiMapViewModel, event.poiId, event.fromList, event.clusterId).run()
                }
            }
            MapClicked -> {
                // While a pin is being added, map taps leave the add-pin sheet open.
                if (_observeEvents.value.bottomSheetType != BottomSheetType.ADD_MY_PIN) {
                    closePoiDetails(true)
                }
            }
            PoiDetailsClosed -> closePoiDetails(false)
            MapAction.ClearSelection -> _selectedAnchorId.value = null
            MyLocationClicked -> {
                if (!connectivityChecker.hasLocationPermission()) {
                    showLocationPermissionDialog(true)
                } else {
                    viewModelScope.launch(Dispatchers.IO) {
                        // Without a last known location nothing moves.
                        val location: Location = locationRepository.getLastKnownLocation() ?: return@launch
                        _uiState.update {
                            it.copy(cameraPosition = GeoPosition(location.latitude, location.longitude))
                        }
                    }
                }
            }
            is SelectAllCategoriesClicked -> {
                val state = _observeEvents.value
                // Inside a selected cluster, only that cluster's categories are affected.
                // Selecting adds them to the selection, deselecting removes them, and ids outside
                // the cluster stay as they are.
                val categories = state.selectedCluster?.categories ?: state.categories
                val categoryIds = categories.map { it.id }
                val selectedIds = if (event.selected) {
                    (_observeEvents.value.selectedCategoryIds + categoryIds).toSet()
                } else {
                    _observeEvents.value.selectedCategoryIds - categoryIds.toSet()
                }
                _uiState.update { it.copy(selectedCategoryIds = selectedIds.toImmutableSet()) }
            }
            is DirectionsClicked -> viewModelScope.launch(Dispatchers.IO) {
                navigator.openDirections(event.poi)
            }
            is DeleteMyPinClicked -> viewModelScope.launch(Dispatchers.IO) {
                // The pin is deleted from the bookmarks before DeletePinCoroutine runs with its
                // name and coordinates.
                bookmarks.deletePin(event.pinId)
                DeletePinCoroutine(this@PoiMapViewModel, event.pinId, event.name, event.lat, event.lng).invoke()
            }
            is OnShareClick -> viewModelScope.launch { CustomPinPublisher(this@PoiMapViewModel, event.poi).run() }
            is ForceMinimizedEvent -> _uiState.update { it.copy(forceMinimized = event.force) }
            is SetAnchorEvent -> _selectedAnchorId.value = event.anchor
            is SelectionChangedEvent -> onEvent(MarkerClicked(event.poiId, event.clusterId))
            // Two events set one flag: ControlsVisible gives true and ControlsHide gives false;
            // the web events below work the same way.
            Event.ControlsVisible, Event.ControlsHide -> _uiState.update { it.copy(controlsVisible = event == Event.ControlsVisible) }
            Event.WebLoaded, Event.WebUnloaded -> _uiState.update { it.copy(webLoaded = event == Event.WebLoaded) }
        }
        // A category picked or dropped by hand is kept for the map's next start.
        if (event is CategoryToggled || event is SelectAllCategoriesClicked) {
            // drop(1) skips the value the StateFlow replays at once, so the save waits for the
            // derived state recomputed from this event. If the event leaves the derived state
            // equal, the save waits for its next change.
            viewModelScope.launch { displayState.drop(1).first(); SaveSelectedIdsCoroutine(this@PoiMapViewModel).invoke() }
        }
    }

    private fun showLocationPermissionDialog(show: Boolean) {
        _uiState.update { it.copy(showLocationPermissionDialog = show) }
    }

    /**
     * The JVM name keeps this apart from the public buildUiState, whose Map parameter erases to
     * the same signature.
     */
    @JvmName("buildUiStateOf")
    private suspend fun buildUiState(
        uiState: InteractiveMapUIState,
        locationCategories: List<LocationCategoryItem>,
        clusters: Map<Int, ClusterSelected>,
        nearbyLocations: List<MapLocation>
    ): InteractiveMapUIState {
        // No markers are drawn while the add-pin sheet is open.
        val markers: ImmutableList<MapMarker> = if (uiState.bottomSheetType == BottomSheetType.ADD_MY_PIN) {
            persistentListOf()
        } else {
            val nearbyIds = nearbyLocations.map { it.id }
            val selectedCategories = locationCategories.filter { uiState.selectedCategoryIds.contains(it.id) }
            // The LinkedHashSet keeps markers in category order and drops equal ones.
            val grouped = LinkedHashSet<MapMarker>()
            for (category in selectedCategories) {
                grouped.addAll(category.locations.map { location ->
                    val position = GeoPosition(location.latitude, location.longitude)
                    MapMarker(location.id, category.id, position, category.normalIcon, category.pressedIcon)
                })
            }
            // Markers with a zero coordinate are dropped; with near-me selected only nearby ids
            // stay.
            grouped
                .filterNot { it.position.latitude == 0.0 || it.position.longitude == 0.0 }
                .toSet()
                .filter { if (isNearMeSelected(uiState)) nearbyIds.contains(it.id) else true }
                .toImmutableList()
        }

        val categoryItems = toCategoryItems(locationCategories)
        val categoryIds = categoryItems.map { it.id }
        // On the first recompute with categories, a found initial selection is written to _uiState
        // as well, which starts one more recompute.
        val initialIds = loadInitialCategoryIds(categoryItems, _uiState.value.selectionInitialized)
        val selectedIds: List<Int> = if (initialIds.isNotEmpty()) {
            _uiState.update { it.copy(selectedCategoryIds = initialIds.toImmutableSet()) }
            initialIds
        } else {
            // Otherwise selected ids that match no loaded category are dropped, e.g. selection {1,
            // 7} with categories 1 and 2 gives [1].
            uiState.selectedCategoryIds.filter { categoryIds.contains(it) }
        }

        val highlightedPois = ArrayList<PoiItem>()
        // With near-me selected, a location stays only if it equals an entry of the nearby list.
        val visibleLocations = locationCategories
            .filter { selectedIds.contains(it.id) }
            .flatMap { it.locations }
            .filter { if (isNearMeSelected(uiState)) nearbyLocations.contains(it) else true }
            .toSet()
        // Each visible location becomes a list item with its cluster, which is null when the
        // cluster is unknown or not loaded; highlighted ones are also collected.
        val poiItems = visibleLocations.map { location ->
            val poiItem = poiMarkerFactory.create(location, clusters[location.clusterId])
            if (location.isHighlighted) {
                highlightedPois.add(poiItem)
            }
            poiItem
        }
        // With near-me and a known last location, items are sorted by ascending distance from it;
        // in every other case poiMapper's order is used.
        val sortedPois: List<PoiItem> = if (!isNearMeSelected(uiState)) {
            poiMapper.sortPois(poiItems)
        } else {
            val location: Location? = locationRepository.getLastKnownLocation()
            if (location != null) {
                val position = GeoPosition(location.latitude, location.longitude)
                poiItems.sortedBy { it.distanceTo(position) }
            } else {
                poiMapper.sortPois(poiItems)
            }
        }
        // Converting to a set drops duplicate items while keeping the sorted order.
        val pois = sortedPois.toImmutableSet().toPersistentList()

        // The normal and pressed icons of every category, without duplicates.
        val pinIcons = locationCategories.flatMap { category ->
            listOf(category.normalIcon, category.pressedIcon)
        }.toImmutableSet()

        // Runs after the selection is settled so that the opened POI sees the final category ids.
        openInitialPoi(uiState, locationCategories, selectedIds)

        val selectedCategoryIds = selectedIds.toImmutableSet()
        // The empty state is picked in order: only the two "my pins" ids selected, then a search
        // with no categories, then near-me; otherwise none is shown.
        val emptyState = if (pois.isEmpty()) {
            when {
                uiState.selectedCategoryIds == EXCLUDED_IDS.toImmutableSet() -> EmptyStateType.NO_MY_PINS
                uiState.searchQuery.isNotEmpty() && categoryItems.isEmpty() -> EmptyStateType.NO_SEARCH_RESULTS
                isNearMeSelected(uiState) -> EmptyStateType.NO_NEAR_ME_PINS
                else -> null
            }
        } else {
            null
        }
        // The returned copy carries the filtered selection; _uiState keeps the unfiltered ids, so
        // dropped ids return once their category is loaded again.
        return uiState.copy(
            categories = categoryItems,
            pois = pois,
            selectedCategoryIds = selectedCategoryIds,
            pinIcons = pinIcons,
            markers = markers,
            emptyState = emptyState,
            highlightedPois = poiMapper.sortPois(highlightedPois).toImmutableList()
        )
    }


    // The members above under the names RestoreSearchCoroutine, PinCreator, PoiSelector, NearbyLocationFilter and
    // the ContinuationFor*.java frames call.
    val uiState: MutableStateFlow<InteractiveMapUIState> get() = _uiState
    /**
     * displayState, state and products are three names for the same derived flow.
     */
    val displayState: StateFlow<InteractiveMapUIState> get() = _observeEvents
    val state: StateFlow<InteractiveMapUIState> get() = _observeEvents
    val products: StateFlow<InteractiveMapUIState> get() = _observeEvents
    /**
     * Helpers write the anchor directly, with the same effect as a marker tap.
     */
    val selectedAnchorId: MutableStateFlow<Int?> get() = _selectedAnchorId
    val markerHandler: PoiGrouper get() = poiGrouper
    val cardMapper: PoiMarkerFactory get() = poiMarkerFactory
    val itemSorter: PoiMapper get() = poiMapper
    /**
     * customPins, pinStorage and accountProvider are three names for the same bookmark repository.
     */
    val customPins: BookmarkRepository get() = bookmarks
    val pinStorage: BookmarkRepository get() = bookmarks
    val accountProvider: BookmarkRepository get() = bookmarks
    /**
     * Built from the map item on first use.
     */
    val spellChecker: PinNameChecker by lazy { PinNameChecker.of(args.item) }

    /** The map's places, encoded, for the near-me search (NearMeRadiusCoroutine). */
    val categoryGroups: Flow<List<String>> = rootTabs.map { tabs -> tabs.flatMap { it.locations }.map { MapLocationItem.encode(it) } }

    /** Opens the place it is handed (PoiUpdateCollector hands it the newest pin). */
    fun interface PoiRequests { fun submit(poiId: Int) }
    /**
     * Sets the anchor, so the given place opens as soon as the categories contain it.
     */
    val navigateNext = PoiRequests { _selectedAnchorId.value = it }

    /**
     * The wrappers below expose private steps to the helper classes under other names without
     * changing what they do.
     */
    fun submitSearch(query: String) = onSearchQueryChanged(query)
    fun clearSelectedPoi(clearCluster: Boolean) = closePoiDetails(clearCluster)
    /**
     * The second value is handed to findPosition as the cluster id.
     */
    fun findPoiPosition(poiId: Int?, categoryId: Int?): GeoPosition? = findPosition(poiId, categoryId)
    suspend fun loadPoiDetail(poiId: Int): PoiDetails? = loadPoiDetailsById(poiId)
    fun getPoiIds(categories: List<LocationCategoryItem>): ImmutableList<CategoryFilterItem> = toCategoryItems(categories)
    suspend fun buildPoiDetail(location: MapLocation, clusterName: String?): PoiDetails = loadPoiDetails(location, clusterName)
    suspend fun loadDefaultCategories(): List<Int> = loadDefaultCategoryIds()
    suspend fun loadSelectedIds(): List<Int> = loadSavedCategoryIds()
    suspend fun loadCurrentSearch(categories: List<CategoryFilterItem>): List<Int> = loadSearchCategoryIds(categories)
    suspend fun findMatchingPoiIds(categories: ImmutableList<CategoryFilterItem>, selectionInitialized: Boolean): List<Int> =
        loadInitialCategoryIds(categories, selectionInitialized)
    suspend fun selectPoiDetail(uiState: InteractiveMapUIState, categories: List<LocationCategoryItem>, selectedIds: List<Int>) =
        openInitialPoi(uiState, categories, selectedIds)

    /** The state of [categories] with [markers] as the clusters (NearbyLocationFilter's call). */
    suspend fun buildUiState(uiState: InteractiveMapUIState, categories: List<LocationCategoryItem>, markers: Map<Int, Cluster>,
                             nearbyLocations: List<MapLocation>): InteractiveMapUIState =
        buildUiState(uiState, categories, locations.value, nearbyLocations)

    /** A new pin's sheet. */
    fun createPinDetail(pin: CustomPin, clusterName: String?): PoiDetails =
        PoiDetails(pin.id, pin.name, "", null, null, clusterName, true, pin.latitude, pin.longitude)

    /**
     * Holds the special category ids shared by the event handlers and buildUiState.
     */
    companion object {
        private const val DEFAULT_ZOOM_LEVEL = 16f

        // Id of the "near me" category
        private const val NEAR_ME_CATEGORY_ID = -200

        // Ids of the "my pins" categories
        val EXCLUDED_IDS = setOf(-100, -300)

        // DEFAULT_CATEGORIES and INITIAL_SELECTION both give the two "my pins" ids.
        @JvmField
        val DEFAULT_CATEGORIES: Set<Int> = EXCLUDED_IDS
        val INITIAL_SELECTION: Set<Int> get() = EXCLUDED_IDS

        // Static entry to the private anchor selection for callers outside the class.
        @JvmStatic
        suspend fun setPoiSelectionByAnchor2(viewModel: PoiMapViewModel, anchorId: Int?, categories: List<LocationCategoryItem>) =
            viewModel.setPoiSelectionByAnchor(anchorId, categories)

        // Near-me counts as selected whenever its id is among the raw selected ids, whether or not
        // its category is loaded.
        fun isNearMeSelected(uiState: InteractiveMapUIState): Boolean =
            uiState.selectedCategoryIds.contains(NEAR_ME_CATEGORY_ID)

        // Builds filter items from each category's id, title and icon url, keeping the categories'
        // order.
        fun toCategoryItems(categories: List<LocationCategoryItem>): ImmutableList<CategoryFilterItem> =
            categories.map { CategoryFilterItem(it.id, it.title, it.iconUrl) }.toImmutableList()
    }
}
