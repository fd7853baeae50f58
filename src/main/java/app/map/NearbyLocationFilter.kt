/*
 * Narrows the nearby locations and the category list to the current UI state, then derives the
 * selected cluster and its markers. One call to filter runs in a fixed order: near-me category
 * filtering, placing nearby locations into category -200, search matching, the view model's base
 * state, then cluster markers and the selected cluster. The view model supplies the base state,
 * marker conversion, POI ids, card mapping and sorting. Markers keyed by cluster id resolve every
 * cluster reference. The result is the base state with only icons, cluster markers, selected
 * cluster and job state replaced.
 */
package app.map

import app.coroutine.state.Cluster
import app.coroutine.state.ClusterSelected
import app.map.model.LocationCard
import app.map.ui.InteractiveMapJobState
import app.map.ui.InteractiveMapUIState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet

/**
 * Filters nearby (custom) POI locations based on search, category and "near me" state,
 * adds them into the category list and builds the selected cluster state.
 */
internal class NearbyLocationFilter(
    private val viewModel: PoiMapViewModel,
    private val markers: Map<Int, Cluster>,
    private val items: List<LocationCategoryItem>,
    private val allNearbyLocations: List<MapLocationItem>
) {

    suspend fun filter(uiState: InteractiveMapUIState): InteractiveMapUIState {
        var filteredNearbyLocations = allNearbyLocations

        // Filter by "near me" + categories
        if (uiState.isNearMeActive()) {
            val categories = uiState.poiCategories
            // With one or no category in poiCategories, every nearby location is kept even when
            // near-me is active.
            if (categories.size > 1) {
                filteredNearbyLocations = allNearbyLocations.filter { it.categoryId in categories }
            }
        }

        // Add nearby locations to the category with id -200
        val updatedItems = items.toMutableList()
        // An empty filtered list leaves category -200 with its own locations, and a list without
        // that category is left unchanged.
        if (filteredNearbyLocations.isNotEmpty()) {
            val idx = updatedItems.indexOfFirst { m -> m.id == -200 }
            if (idx != -1) {
                val updated = LocationCategoryItem.withLocations(
                    updatedItems[idx],
                    filteredNearbyLocations
                )
                // Removing and re-inserting at the same index keeps the category's position in the
                // list.
                updatedItems.removeAt(idx)
                updatedItems.add(idx, updated)
            }
        }

        // Search query
        val query = uiState.query
        // Blank query keeps everything. Otherwise a case-insensitive whole-title match wins and
        // returns those categories with all their locations. For example, "cafe" returns a
        // category titled "Cafe" even if none of its locations mention cafe. Only when no title
        // matches are locations searched by substring.
        val filteredItems: MutableList<LocationCategoryItem> = when {
            query.isBlank() -> updatedItems
            else -> {
                val matchingCategories = updatedItems.filter { m -> m.title.equals(query, ignoreCase = true) }.toMutableList()
                if (matchingCategories.isNotEmpty()) {
                    matchingCategories
                } else {
                    val result = mutableListOf<LocationCategoryItem>()
                    for (category in updatedItems) {
                        // A location matches when the query is a case-insensitive substring of its
                        // name or of any tag or keyword. Categories with no match are dropped and
                        // the rest are trimmed to their matching locations.
                        val matching = category.locations.filter { item ->
                            if (item.name.contains(query, ignoreCase = true)) return@filter true
                            val tags = item.tags + item.keywords
                            tags.any { t -> t.contains(query, ignoreCase = true) }
                        }
                        if (matching.isNotEmpty()) {
                            result.add(LocationCategoryItem.withLocations(category, matching))
                        }
                    }
                    result
                }
            }
        }

        // The cluster logic below reads selected categories, selected cluster and query from this
        // state rather than from the incoming one.
        val defaultState = viewModel.buildUiState(
            uiState,
            filteredItems,
            markers,
            filteredNearbyLocations
        )

        // Cluster marker logic
        val selectedIds = defaultState.poiCategories
        val selectedClusterId = defaultState.selectedClusterId

        // Only categories selected in the base state and surviving the search contribute locations
        // to cluster markers.
        val clusterLocations = filteredItems.filter { item -> item.id in selectedIds }
            .flatMap { it.locations }

        // Locations with no cluster id, or whose id has no entry in markers, add no marker.
        val menuMarkers = clusterLocations.mapNotNull { location ->
            location.clusterId?.let { markers[it] }
        }

        val clusterExp = viewModel.markerHandler.run {
            // Markers for the menu locations come first, followed by the selected cluster's marker
            // if it resolves.
            toMarkers(menuMarkers) + toMarkers(listOfNotNull(selectedClusterId?.let { markers[it] }))
        }

        // Null normal or pressed icons are skipped. The set conversion below removes duplicates.
        val flattenedMarkers = defaultState.loadedIcons + clusterExp.flatMap { listOfNotNull(it.normalIcon, it.pressedIcon) }

        // Selected cluster logic
        val clusterEntity = selectedClusterId?.let { markers[it] }
        val selectedClusterInfo: ClusterSelected?
        if (clusterEntity != null) {
            // Unlike the cluster locations, this scans every filtered category, selected or not,
            // for a location in the cluster.
            val categoryItems = mutableListOf<LocationCategoryItem>()
            for (item in filteredItems) {
                if (item.locations.isNotEmpty()) {
                    if (item.locations.any { it.clusterId == clusterEntity.id }) {
                        categoryItems.add(item)
                    }
                }
            }

            val poiItems = viewModel.getPoiIds(categoryItems)
            val poiIds = poiItems.map { it.id }.toMutableList()

            val filteredTags = mutableListOf<LocationCard>()
            // Cards come only from selected-category locations in this cluster. Featured ones are
            // also kept as tags.
            val clusterItems = clusterLocations.filter { it.clusterId == clusterEntity.id }

            val clusterCards = clusterItems.map {
                viewModel.cardMapper.toCard(it, clusterEntity).also { card ->
                    if (it.isFeatured) {
                        filteredTags.add(card)
                    }
                }
            }

            val selectedClusterStr = clusterEntity.name.uppercase()
            // Keeps the selected category ids that also appear among the cluster's POI ids.
            val clusterTagIds = selectedIds.filter { poiIds.contains(it) }

            selectedClusterInfo = ClusterSelected(
                markerId = clusterEntity.id,
                markerName = selectedClusterStr,
                poiIds = poiItems,
                pois = viewModel.itemSorter.sortItems(clusterCards).toImmutableList(),
                tags = viewModel.itemSorter.sortItems(filteredTags).toImmutableList(),
                selectedTagIds = clusterTagIds.toImmutableSet()
            )
        } else {
            selectedClusterInfo = null
        }

        // State overrides
        val newMarkerNamesEvent = flattenedMarkers.toImmutableSet()
        val newMarkerCamera = clusterExp.toImmutableList()
        val q = defaultState.query

        // The empty-results check runs first. With query "x" and no POIs the state is
        // NO_SEARCH_RESULTS. With an empty query and no POIs, none is true, so it becomes
        // NO_SELECTED_CATEGORIES_IN_CLUSTER.
        val jobState = when {
            selectedClusterInfo != null -> {
                when {
                    (q.length > 0) && selectedClusterInfo.poiIds.isEmpty() -> InteractiveMapJobState.NO_SEARCH_RESULTS
                    selectedClusterInfo.poiIds.none { it.id in selectedClusterInfo.selectedTagIds } -> InteractiveMapJobState.NO_SELECTED_CATEGORIES_IN_CLUSTER
                    else -> defaultState.jobState
                }
            }
            else -> defaultState.jobState
        }

        return defaultState.copy(
            loadedIcons = newMarkerNamesEvent,
            clusterMarkers = newMarkerCamera,
            selectedCluster = selectedClusterInfo,
            jobState = jobState
        )
    }
}
