package providers

/** Gives a value on request. */
fun interface ValueProvider {
    fun get(): Any?
}
