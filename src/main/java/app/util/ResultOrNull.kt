package app.util

/** [block]'s result, or null when it fails. */
suspend fun resultOrNull(block: suspend () -> Any?): Any? = try {
    block()
} catch (e: Exception) {
    if (e is kotlinx.coroutines.CancellationException) throw e
    null
}
