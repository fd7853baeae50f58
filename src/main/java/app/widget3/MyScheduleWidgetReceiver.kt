/*
 * Whenever a broadcast arrives with a context, this receiver enqueues MyScheduleWidgetWorker as
 * unique periodic work that repeats every 15 minutes and first runs after 5 seconds.
 */
package app.widget3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.synotec.source.widget.system.worker.MyScheduleWidgetWorker
import java.time.Duration
import java.util.concurrent.TimeUnit

class MyScheduleWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context schedules nothing.
        if (context != null) {
            val workManager = WorkManager.getInstance(context)
            val repeatInterval = Duration.ofMinutes(15) // минимум 15 минут

            val request = PeriodicWorkRequest.Builder(MyScheduleWidgetWorker::class.java, repeatInterval)
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build()

            // CANCEL_AND_REENQUEUE replaces any existing work under this name, so each broadcast
            // restarts the schedule instead of adding a second one.
            workManager.enqueueUniquePeriodicWork(
                "MyScheduleWidgetWorker",
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                request
            )
        }
    }
}
