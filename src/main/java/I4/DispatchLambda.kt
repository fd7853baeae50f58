package I4

/** The cart's quantity-step callback (`ItemQuantityCoroutine`): the cart's piece count and the line's new quantity. */
fun interface DispatchLambda {
    operator fun invoke(cartCount: Int, quantity: Int)
}
