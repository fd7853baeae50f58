/*
 * Schedules periodic background refreshes for the schedule widget, but only while the repository
 * returns schedule items for it.
 */
package app.widget.schedule

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.widget.data.ScheduleRepository
import widget.MyScheduleWidget as ScheduleWidget
import com.synotec.source.widget.system.worker.MyScheduleWidgetWorker
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Handles widget data updates
 */
class ScheduleWidgetRefresher(
    context: Context,
    val scheduleRepository: ScheduleRepository
) {
    /**
     * The refresher keeps only a weak reference to the context; if the context has been collected,
     * refreshWidgets returns without doing anything.
     */
    val contextRef = WeakReference(context)

    suspend fun refreshWidgets() {
        val context = contextRef.get() ?: return
        val scheduleItems = scheduleRepository.getScheduleItems(ScheduleWidget::class.java)

        // An empty schedule enqueues nothing and leaves any work already scheduled in place.
        if (scheduleItems.isNotEmpty()) {
            val workManager = WorkManager.getInstance(context)
            // Runs every 15 minutes after a first delay of 5 seconds.
            val scheduleWorkRequest = PeriodicWorkRequestBuilder<MyScheduleWidgetWorker>(
                Duration.ofMinutes(15)
            )
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build()

            // CANCEL_AND_REENQUEUE replaces the work under this unique name, so each call restarts
            // the cycle with a fresh 5-second delay.
            workManager.enqueueUniquePeriodicWork(
                "MyScheduleWidgetWorker",
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                scheduleWorkRequest
            )
        }
    }
}
