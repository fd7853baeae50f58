package app.liveactivity

import android.app.NotificationManager
import app.liveactivity.model.LiveEvent
import app.notifications.NotificationChannelSpec
import com.synotec.presents.data.model.Event
import provider.KeyValueStore

const val LIVE_ACTIVITY_CHANNEL_ID = "live_activity"

/** The channel the live activity notification goes to. */
val LiveActivityNotificationChannel = NotificationChannelSpec(LIVE_ACTIVITY_CHANNEL_ID, "Live activity", NotificationManager.IMPORTANCE_LOW)

/**
 * Shows the favourite event that is on at [nowMs] (or starts within [intervalMs]) with the favourite up
 * next, unless it was dismissed; else removes the notification. Then schedules the next refresh.
 */
internal fun refreshLiveEventsUi(events: List<Event>, manager: LiveActivityManager, nowMs: Long, intervalMs: Long) {
    val favourites = manager.config.loadFavoriteIds().map { it.favoriteId.id }.toSet()
    val dismissed = KeyValueStore(manager.context).preferences.getStringSet("DISMISSED_EVENTS", null).orEmpty()
    val coming = events.filter { it.itemId in favourites && it.endAtMillis > nowMs }.sortedBy { it.startAtMillis }
    val live = coming.firstOrNull { it.startAtMillis - intervalMs <= nowMs }
    if (live == null || live.itemId.toString() in dismissed) {
        manager.cancelNotification()
    } else {
        manager.showNotification(LiveEvent(live), coming.getOrNull(coming.indexOf(live) + 1)?.let(::LiveEvent))
    }
    manager.scheduleRefresh(LiveActivityManager.REFRESH_PERIOD_MS)
}
