/*
 * Handles a click on one menu item, with `kind` choosing the response. Kind 0 builds a modal or
 * plain item destination from the item's attributes and the clicked position and navigates to it.
 * Kind 1 toggles a favorite in the background and reports it to analytics. Any other kind passes
 * the selected EventGroup to the view model. The secondary constructor swaps the argument order
 * and fixes kind 0.
 */
package app.ralvolio

import analytics.FavoriteToggledEvent
import androidx.lifecycle.viewModelScope
import attributes.ItemAttributes
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import destinations.ItemDestination
import destinations.ModalItemDestination
import eventgroups.EventGroup
import favorites.FavoriteItem
import favorites.ToggleFavorite
import items.ItemChecks
import keys.FavoriteKey
import keys.ModalKey
import keys.MultipleModeKey
import keys.PortionQuantityKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Destination

class RalvoLioItemClickAction(val fragment: RalvoLioFragment, val item: Item, val kind: Int) : (Any?) -> Unit {

    constructor(item: Item, fragment: RalvoLioFragment) : this(fragment, item, 0)

    override fun invoke(p1: Any?) {
        val item = item
        val fragment = fragment
        when (kind) {
            0 -> {
                val pos = p1 as Int
                // The favorite button is offered when the item check passes or FavoriteKey is set,
                // checked with a null second argument.
                val showFavoriteButton = ItemChecks.hasFavoriteButton(item) || FavoriteKey.isSet(item, null)
                val navigator = fragment.navigator
                val destination: Destination
                // Items with ModalKey enabled open as a modal that carries the position, favorite
                // button type, multiple mode and portion quantity; others get a plain
                // ItemDestination with only position and id.
                if (ItemAttributes.isEnabled(item, ModalKey)) {
                    val id = item.id
                    val type = NavigationType.Modal
                    val favoriteButtonType =
                        if (showFavoriteButton) FavoriteHtmlButtonType.ITEM else FavoriteHtmlButtonType.NONE
                    val isMultipleMode = ItemAttributes.isEnabled(item, MultipleModeKey)
                    // toLongOrNull turns "3" into 3L, while a missing value or text such as "2
                    // pcs" gives null.
                    val portionQuantity = ItemAttributes.getString(item, PortionQuantityKey, null)
                    destination = ModalItemDestination(
                        id,
                        pos,
                        type,
                        favoriteButtonType,
                        isMultipleMode,
                        portionQuantity?.toLongOrNull()
                    )
                } else {
                    val params = NavigationParams(
                        id = item.id
                    )
                    destination = ItemDestination(pos, params = params)
                }
                navigator.navigate(destination)
            }
            1 -> {
                val favorite = p1 as FavoriteItem
                val viewModel = fragment.viewModel
                val request = ToggleFavorite(favorite.id)
                // The update runs on Dispatchers.IO in the view model's scope and is cancelled
                // with it; tracking below does not wait for it to finish.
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
                // The argument must be an EventGroup, or the cast throws ClassCastException.
                val eventGroup = p1 as EventGroup
                fragment.viewModel.onEvent(EventGroupSelected(item, eventGroup))
            }
        }
    }
}
