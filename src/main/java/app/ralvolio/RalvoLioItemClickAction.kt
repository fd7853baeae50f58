package app.ralvolio

import analytics.FavoriteToggledEvent
import androidx.lifecycle.viewModelScope
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import eventgroups.EventGroup
import favorites.FavoriteItem
import favorites.ToggleFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RalvoLioItemClickAction(val fragment: RalvoLioFragment, val item: Item, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val item = item
        val fragment = fragment
        when (kind) {
            1 -> {
                val favorite = p1 as FavoriteItem
                val viewModel = fragment.viewModel
                val request = ToggleFavorite(favorite.id)
                // The update runs on the IO dispatcher; tracking below does not wait for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateFavorite(request)
                }
                val analyticsManager = fragment.analyticsManager
                analyticsManager.track(
                    FavoriteToggledEvent(
                        favorite.id,
                        favorite.title,
                        favorite.type,
                        item,
                        "Menu",
                        !favorite.isFavorite
                    )
                )
            }
            else -> {
                val eventGroup = p1 as EventGroup
                fragment.viewModel.onEvent(EventGroupSelected(item, eventGroup))
            }
        }
    }
}
