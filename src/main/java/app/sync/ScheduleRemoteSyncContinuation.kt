package app.sync

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.Channel

/** Kind 24: a change observer that sends one event per refresh round. */
class ScheduleRemoteSyncContinuation(val kind: Int, val shouldRefresh: AtomicBoolean, val events: Channel<Unit>) : (Any?) -> Unit {
    override fun invoke(change: Any?) {
        if (shouldRefresh.compareAndSet(false, true)) events.trySend(Unit)
    }
}
