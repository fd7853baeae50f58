package app.ralvolio

import attributes.ItemAttributes
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import destinations.ItemDestination
import destinations.ModalItemDestination
import items.ItemChecks
import keys.FavoriteKey
import keys.ModalKey
import keys.MultipleModeKey
import keys.PortionQuantityKey
import navigation.Destination

// The lines of RalvoLioItemClickAction that stay out: its kind 0 (a tile tap opens the tile's item) builds
// destinations of another navigation model: ItemDestination(position, params = NavigationParams(id = ...)), while the
// build's destinations.ItemDestination is ItemNavigationRequest(itemId, ...) and the first commit's NavigationParams
// has no id; ModalItemDestination, ItemAttributes, ItemChecks and the modal keys are defined nowhere. The tile menu
// opens a tapped tile through RalvoLioViewModel.onItemClick. The rest of the class is built.
class RalvoLioItemClickAction(val fragment: RalvoLioFragment, val item: Item, val kind: Int) : (Any?) -> Unit {

    /**
     * Shortcut for kind 0, where the argument is the clicked position.
     */
    constructor(item: Item, fragment: RalvoLioFragment) : this(fragment, item, 0)

    override fun invoke(p1: Any?) {
        val item = item
        val fragment = fragment
        when (kind) {
            0 -> {
                val pos = p1 as Int
                // The favorite button shows when the item has one or its favorite key is set.
                val showFavoriteButton = ItemChecks.hasFavoriteButton(item) || FavoriteKey.isSet(item, null)
                val navigator = fragment.navigator
                val destination: Destination
                // Modal items carry their display options in the destination; other items navigate
                // with only the id and position.
                if (ItemAttributes.isEnabled(item, ModalKey)) {
                    val id = item.id
                    val type = NavigationType.Modal
                    val favoriteButtonType =
                        if (showFavoriteButton) FavoriteHtmlButtonType.ITEM else FavoriteHtmlButtonType.NONE
                    val isMultipleMode = ItemAttributes.isEnabled(item, MultipleModeKey)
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
        }
    }
}
