package app.events

import app.favorite.OnAddToCart
import app.favorite.OnFavoriteClick
import app.favorite.OnSelectOptions
import app.favorite.OnViewCart
import app.favorite.SimpleFavoriteEvent

/** The product header's star: sets the item's favourite to the opposite of [isFavorite]. */
class StateEventHandler(private val isFavorite: Boolean, private val onUiEvent: (Any?) -> Unit) : (Int) -> Unit {
    override fun invoke(itemId: Int) = onUiEvent(OnFavoriteClick(itemId, !isFavorite))
}

/** The product header's cart button (kind 5): opens the cart. */
class UiEventCallback(private val kind: Int, private val onUiEvent: (Any?) -> Unit) : (Int) -> Unit {
    override fun invoke(itemId: Int) = onUiEvent(OnViewCart(itemId))
}

/** An option row's choice (kind 2): sets the option to the value. */
class UiEventForwarder(private val kind: Int, private val onUiEvent: (Any?) -> Unit) : (String, String) -> Unit {
    override fun invoke(option: String, value: String) = onUiEvent(OnSelectOptions(option, value))
}

/** A cart button: kind 8 adds the chosen variant to the cart, kind 9 buys it now. */
class UiEventEmitter(private val kind: Int, private val onUiEvent: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = onUiEvent(if (kind == 9) OnAddToCart else SimpleFavoriteEvent.DEFAULT_ACTION)
}
