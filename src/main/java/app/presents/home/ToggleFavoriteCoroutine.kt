/*
 * Records a favorite change for one item id. It updates the pendingItems list in memory, persists
 * the change through the favorite store, and, if a loaded event has that item id, notifies
 * refreshFlowNotifier with the page's item.
 */
package app.presents.home

import com.synotec.presents.data.model.Item
import app.favorites.FavoriteId
import app.favorites.FavoriteStore

suspend fun toggleFavorite(
    isFavorite: Boolean,
    viewModel: ItemsViewModel,
    itemId: Int
) {
    if (isFavorite) {
        viewModel.pendingItems.add(itemId)
    } else {
        viewModel.pendingItems.remove(itemId)
    }
    val store: FavoriteStore = viewModel.resourceProvider
    store.setFavorite(FavoriteId(itemId), isFavorite, true)

    val match = viewModel.items.firstOrNull { it.event.itemId == itemId }
    if (match != null) {
        val item: Item = viewModel.args.item
        viewModel.refreshFlowNotifier.onFavoriteChanged(item, match, isFavorite)
    }
}
