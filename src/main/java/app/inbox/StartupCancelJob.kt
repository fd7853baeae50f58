package app.inbox

import app.counters.NotificationIds
import kotlin.math.abs

/** Refreshes the push manager, then cancels a notification. */
internal class StartupCancelJob(
    private val viewModel: StartupViewModel,
) {
    suspend fun run() {
        // The cancel runs only after refreshSdk returns and is skipped if it throws.
        viewModel.pushManager.refreshSdk()
        // Id of the notification to cancel
        val notificationId = Int.MAX_VALUE - abs(NotificationIds.base) - abs(-419079909)
        viewModel.notificationHelper.notificationManager.cancel(null, notificationId)
    }
}
