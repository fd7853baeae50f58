package async

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** Starts suspending blocks whose results are awaited later (`app.subscription.DispatchLambda` kind 13). */
object AsyncCalls {
    /** Runs [block] in [scope] with [context]; [undispatched] runs it at once on the caller's thread up to its first suspension. */
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext,
        undispatched: Boolean,
        block: suspend CoroutineScope.() -> T,
    ): AsyncCall<T> =
        AsyncCall(scope.async(context, if (undispatched) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT, block))

    /** A started call: [result] completes with the block's value or failure. */
    class AsyncCall<T>(val result: Deferred<T>)
}
