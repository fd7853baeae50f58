package app.cart.detail

import u8.CheckoutEvent

/**
 * Wraps the checkout event so the screen can react after it is handled.
 */
data class NavigateBack(val checkoutEvent: CheckoutEvent) {
    /** The event under the name HandlerDispatcher's checkout kind reads. */
    val status get() = checkoutEvent
}
