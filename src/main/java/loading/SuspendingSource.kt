package loading

/** A value loaded by suspending; `app.subscription.DispatchLambda` kind 13 starts its load through `async.AsyncCalls`. */
fun interface SuspendingSource {
    suspend fun load(): Any?
}
