package app.cart.detail

import app.coroutines.DispatcherProvider
import I4.DispatchLambda
import q8.LocalCartRepository

/** What a cart line's quantity step reads of its owner (`ItemQuantityCoroutine`). */
interface CheckoutOwner {
    val localCartRepository: LocalCartRepository
    val analytics: DispatcherProvider
}

/** Hands the cart's piece count and the line's new quantity to [callback]. */
fun ItemQuantityUpdate(callback: DispatchLambda, cartCount: Int, quantity: Int) = callback(cartCount, quantity)
