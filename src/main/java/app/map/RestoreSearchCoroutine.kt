/*
 * Picks a search query for the current item and, if one is found, sets it as the UI's initial
 * query and submits it.
 */
package app.map

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class RestoreSearchCoroutine(private val viewModel: PoiMapViewModel) {
    suspend fun invoke() {
        // Search from the navigation params; without it and without filters, the saved search
        val navigationSearch = viewModel.args.navigationParams?.search
        val query = if (navigationSearch.isNullOrEmpty() && viewModel.args.navigationParams?.filters.isNullOrEmpty()) {
            // Takes only the first stored value; the result is null if the stored flow ends
            // without one.
            viewModel.keyValueStore.d.read("KEY_CURRENT_SEARCH:${viewModel.args.item.id}")
                .firstOrNull()
        } else navigationSearch

        if (!query.isNullOrEmpty()) {
            viewModel.uiState.update { it.copy(initSearchQuery = query) }
            viewModel.submitSearch(query)
        }
    }
}
