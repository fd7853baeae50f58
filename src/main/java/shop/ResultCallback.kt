package shop

/** Told a storefront call's result: the product or cart it returned, or null. */
fun interface ResultCallback {
    fun invoke(result: Any?)
}
