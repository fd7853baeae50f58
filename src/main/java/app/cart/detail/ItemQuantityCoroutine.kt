/*
 * Changes one product's stored quantity by delta, capped at maxAvailable. It then passes the new
 * item count and quantity to ItemQuantityUpdate on owner.analytics.main.
 */
package app.cart.detail

import I4.DispatchLambda
import kotlinx.coroutines.withContext
import kotlin.math.min

suspend fun ItemQuantityCoroutine(
    maxAvailable: Int,
    owner: CheckoutOwner,
    productId: String,
    delta: Int,
    onCallback: DispatchLambda
) {
    val quantity = owner.localCartRepository.getQuantity(productId)

    // Example: quantity 3, delta 2 and maxAvailable 4 give 4. There is no lower bound, so 1 with
    // delta -3 stores -2.
    val actualQuantity = min(maxAvailable, quantity + delta)

    owner.localCartRepository.setQuantity(productId, actualQuantity)

    val cartCount = owner.localCartRepository.getItemCount()
    withContext(owner.analytics.main) {
        ItemQuantityUpdate(
            onCallback,
            cartCount,
            actualQuantity
        )
    }
}
