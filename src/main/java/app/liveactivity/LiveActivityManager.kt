/*
 * Drives a live-event notification for one saved item id. refreshLiveEvents loads events from the
 * repository on the IO dispatcher, then passes them with the refresh start time and the cached
 * activity interval to refreshLiveEventsUi on the main thread. scheduleRefresh reads preferences
 * to decide between enqueueing the unique refresh worker and tearing everything down.
 * showNotification builds or reuses a LiveNotification, posts it under one fixed id and queues a
 * follow-up notification worker carrying the shown events. cachedNotification is the state shared
 * by showNotification and cancelNotification; because both unique work names use REPLACE, a new
 * call supersedes the job still waiting under that name.
 */
package app.liveactivity

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.counters.NotificationIds
import app.favorites.FavoriteStore
import app.coroutines.DispatcherProvider
import app.data.EventRepository
import app.liveactivity.model.LiveEvent
import app.liveactivity.notification.LiveNotification
import app.liveactivity.settings.LIVE_ACTIVITY_DISABLED
import app.liveactivity.settings.LIVE_ACTIVITY_ENABLED
import app.liveactivity.settings.LiveActivityItemId
import app.notifications.NotificationHelper
import app.preferences.readString
import app.refresh.RefreshNotifier
import app.settings.LIVE_ACTIVITY_IMAGE
import time.TimeProvider
import app.update.AppUpdateConfig
import app.util.parseBooleanOrNull
import app.work.putObject
import com.synotec.source.liveactivity.app.LiveActivityBroadcastReceiver
import com.synotec.source.liveactivity.app.LiveActivityNotificationWorker
import com.synotec.source.liveactivity.app.LiveActivityWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Orchestrates live activity scheduling, event preparation, UI state construction,
 * notification posting and cancellation.
 */
class LiveActivityManager(
    internal val context: Context,
    private val repository: EventRepository,
    internal val config: FavoriteStore,
    private val settingsStore: AppUpdateConfig,
    private val dataProvider: DispatcherProvider,
    private val refreshNotifier: RefreshNotifier,
    private val timeProvider: TimeProvider,
    private val workManager: WorkManager,
    notificationHelper: NotificationHelper,
) {
    /**
     * The live activity channel is added before createChannels runs, so it exists before anything
     * is posted on it.
     */
    private val notificationHelper = notificationHelper.apply {
        channels.add(LiveActivityNotificationChannel)
        createChannels()
    }

    // Fixed id for the live activity notification, counted down from Int.MAX_VALUE.
    private val notificationId = Int.MAX_VALUE - abs(NotificationIds.base) - abs(344633403)

    private val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * Set by showNotification and cleared by cancelNotification, so a rebuild happens after every
     * cancel.
     */
    private var cachedNotification: LiveNotification? = null

    /** Loads live events and updates the live activity UI on the main thread. */
    suspend fun refreshLiveEvents() {
        // Taken before the IO load, so the time handed to the UI marks when the refresh began
        // rather than when loading finished.
        val startTimeMs = timeProvider.currentTimeMillis()
        val activityInterval = settingsStore.getCachedActivityInterval()
        val data = withContext(Dispatchers.IO) { repository.loadEvents() }
        withContext(Dispatchers.Main) {
            refreshLiveEventsUi(data, this@LiveActivityManager, startTimeMs, activityInterval)
        }
    }

    /**
     * Schedules worker to refresh live activities, or cancels the live activity
     * when it is switched off or no item id is saved.
     */
    fun scheduleRefresh(refreshDelayMs: Long) {
        val preferences = settingsStore.preferences
        // A missing or unparseable stored value falls back to the setting's default string.
        val enabled = parseBooleanOrNull(readString(preferences, LIVE_ACTIVITY_ENABLED, null))
            ?: LIVE_ACTIVITY_ENABLED.default!!.toBoolean()
        // The item id must parse as an Int after trimming: " 42 " gives 42, while "abc" or an
        // absent value gives null and leads to cancellation.
        val hasItemId = enabled &&
            readString(preferences, LiveActivityItemId, null)?.trim()?.toIntOrNull() != null
        if (hasItemId) {
            val disabled = parseBooleanOrNull(readString(preferences, LIVE_ACTIVITY_DISABLED, null))
                ?: LIVE_ACTIVITY_DISABLED.default!!.toBoolean()
            if (!disabled) {
                val worker = OneTimeWorkRequestBuilder<LiveActivityWorker>()
                    .setConstraints(Constraints.NONE)
                    .setInitialDelay(
                        if (refreshDelayMs >= 0) refreshDelayMs else 0,
                        TimeUnit.MILLISECONDS
                    )
                    .build()
                // REPLACE swaps out the refresh worker still pending under this name, so a refresh
                // scheduled earlier does not also run.
                workManager.enqueueUniqueWork("WORK_LIVE_ACTIVITY", ExistingWorkPolicy.REPLACE, worker)
                return
            }
        }
        // Reached when the feature is off, no valid item id is saved, or the disabled flag is set.
        cancelNotification()
        workManager.cancelUniqueWork("WORK_LIVE_ACTIVITY")
    }

    fun showNotification(currentEvent: LiveEvent, nextEvent: LiveEvent?) {
        val preferences = settingsStore.preferences
        val itemId = readString(preferences, LiveActivityItemId, null)?.trim()?.toIntOrNull()
        // With no valid item id, nothing is posted or scheduled.
        itemId ?: return
        
        // Reuse the built notification while the shown events stay the same.
        val existing = cachedNotification
        // Events are compared with equals; any change to either event forces a new
        // LiveNotification and new pending intents.
        val cached = if (existing != null && existing.currentEvent == currentEvent && existing.nextEvent == nextEvent) existing else null
        
        val ln = cached ?: run {
            val mainIntent = notificationHelper.createIntent().apply {
                putExtra("INTERNAL_ITEM_URL_KEY", "internal://$itemId")
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes a rebuilt intent replace the extras of
            // the earlier pending intent instead of creating another.
            val mainPendingIntent = PendingIntent.getActivity(notificationHelper.context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            
            val removeIntent = Intent(context, LiveActivityBroadcastReceiver::class.java).apply {
                putExtra("EXTRA_EVENT_ITEM", currentEvent.eventItem)
            }
            val removePendingIntent = PendingIntent.getBroadcast(context, 0, removeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            
            val imgId = readString(preferences, LIVE_ACTIVITY_IMAGE, null)
            
            LiveNotification(context, currentEvent, nextEvent, mainPendingIntent, removePendingIntent, imgId).also {
                cachedNotification = it
            }
        }
        
        // Updated on every call, including when the cached notification is reused.
        ln.lastUpdatedMs = timeProvider.currentTimeMillis()
        ln.updateViews(ln.expandedView)
        val collapsedView = ln.collapsedView
        if (collapsedView != null) {
            ln.updateViews(collapsedView)
        }
        val notification: Notification = ln.notification.value
        // Posting under the same fixed id replaces the notification already shown rather than
        // adding another.
        notificationHelper.notify(notificationId, notification)
        
        workManager.enqueueUniqueWork(
            "WORK_LIVE_ACTIVITY_NOTIFICATION",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<LiveActivityNotificationWorker>()
                .setConstraints(Constraints.NONE)
                .setInputData(androidx.work.Data.Builder().apply {
                    putObject(this, "LIVE_EVENT", currentEvent)
                    // The next-event key is left out entirely when there is none, so the worker's
                    // input lacks it rather than holding null.
                    if (nextEvent != null) putObject(this, "UP_NEXT_EVENT", nextEvent)
                }.build())
                .setInitialDelay(NOTIFICATION_DELAY_MS, TimeUnit.MILLISECONDS)
                .build()
        )
    }


    fun cancelNotification() {
        // Pending notification work is cancelled, the posted notification removed and the cache
        // dropped, so the next showNotification starts from a fresh build.
        workManager.cancelUniqueWork("WORK_LIVE_ACTIVITY_NOTIFICATION")
        notificationHelper.notificationManager.cancel(notificationId)
        cachedNotification = null
    }

    /** Timing constants for live event refresh scheduling. */
    companion object {
        /**
         * In milliseconds: 30 000, 10 000 and 15 000 respectively.
         */
        val REFRESH_PERIOD_MS = TimeUnit.SECONDS.toMillis(30)
        val REFRESH_DELAY_MS = TimeUnit.SECONDS.toMillis(10)
        val NOTIFICATION_DELAY_MS = TimeUnit.SECONDS.toMillis(15)
    }
}
