package sync

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Takes a list to sync. */
fun interface SyncTarget {
    suspend fun sync(items: List<Any?>)
}

/** Syncs [items] to [target]. */
class SyncBlock(private val items: List<Any?>, private val target: SyncTarget, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = target.sync(items)
}
