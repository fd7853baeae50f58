/*
 * Each suspend call refreshes the view model's favorites store from the given FavoriteId.
 */
package app.ralvolio

import app.favorites.FavoriteId

internal class RalvoLioFavoritesRefresher(
    private val viewModel: ItemListViewModel,
    private val dataSource: FavoriteId,
) {
    suspend fun refresh() {
        viewModel.favoritesStore.refresh(dataSource)
    }
}
