package w8

import app.product.Cart
import app.product.ErrorType

/** The cart screen's state: the cart (lines, total, checkout URL), loading, the error and the confirm dialog. */
data class CheckoutState(
    val cart: Cart? = null,
    val retryCount: Int = 0,
    val loading: Boolean = true,
    val error: ErrorType? = null,
    val isModal: Boolean = false,
    val showModal: Boolean = false,
)

/** An event of the cart screen, handled by CheckoutViewModel. */
sealed interface CheckoutUiEvent

/** Reloads the cart from the storefront with the local lines. */
object RefreshEvent : CheckoutUiEvent

/** Goes to checkout ([args]: buy now); a modal action asks first. */
data class CheckoutAction(val isModal: Boolean, val args: Boolean) : CheckoutUiEvent

/** Removes the cart line [itemId]. */
data class ItemEditEvent(val itemId: String) : CheckoutUiEvent

/** Sets the cart line [itemId] to [quantity]. */
data class ItemRemoveEvent(val itemId: String, val quantity: Int) : CheckoutUiEvent

/** The confirm dialog was answered. */
data class QuantityChangedEvent(val isModal: Boolean) : CheckoutUiEvent
