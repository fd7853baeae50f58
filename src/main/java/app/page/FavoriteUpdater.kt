/*
 * Applies one favorite change for an item. It updates the view model's cached favorite ids, saves
 * the change through the repository, and then reports it. On an events page it reports through the
 * tracker for the matching loaded event; on any other page it logs an ItemUserFavoriteEvent.
 */
package app.page

import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import analytics.events.ItemUserFavoriteEvent
import app.favorites.FavoriteRequest
import app.favorites.FavoriteId

class FavoriteUpdater(
    val favorite: Boolean,
    val viewModel: PageViewModel,
    val itemId: Int,
) {

    suspend fun update() {
        // Update the cached favorite ids
        if (favorite) {
            viewModel.favoriteIds.add(itemId)
        } else {
            // ArrayList.remove drops only the first occurrence of the id, and it does nothing when
            // the id is absent.
            viewModel.favoriteIds.remove(itemId)
        }

        viewModel.repository.setFavorite(FavoriteRequest(FavoriteId(itemId), favorite))

        // Report the change
        val state: PageFragmentArgs = viewModel.favoriteState
        // On an events page the change is reported only when a loaded event has this item id. If
        // events were never loaded, nothing is tracked.
        if (state.buttonType == FavoriteHtmlButtonType.EVENTS) {
            val clickedEvent = viewModel.events.find { it.event.itemId == itemId }
            if (clickedEvent != null) {
                (viewModel.tracker).track(state.item, clickedEvent, favorite)
            }
        } else {
            val item = state.item
            val path = item.path ?: ""
            (viewModel.settingsStore).logEvent(
                ItemUserFavoriteEvent(
                    item.id,
                    item.title,
                    path,
                    state.item,
                    "DetailPage",
                    favorite
                )
            )
        }

    }

}
