package inject

fun interface Provider {
    fun get(): Any?
}

/** Takes a provider once it is there. */
fun interface DeferredHandler {
    fun handle(provider: Provider)
}
