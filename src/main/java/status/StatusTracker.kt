package status

import java.util.concurrent.atomic.AtomicReference

/** A status that a [StatusTracker] follows. */
interface Status

/** Keeps the latest [Status] a flow gave (HandlerDispatcher kind 11). */
class StatusTracker {
    val latestStatus = AtomicReference<Status?>(null)
}
