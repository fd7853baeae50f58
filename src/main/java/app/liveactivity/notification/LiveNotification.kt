/*
 * Builds the live activity's ongoing notification for the current and next favourite events. The
 * texts come from string resources, and the same layout backs both the collapsed and expanded
 * custom views. updateViews copies the texts into a RemoteViews. The notification is built lazily
 * on first access, so the texts, timestamp and views read at that moment stay fixed in it.
 */
package app.liveactivity.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import app.liveactivity.LIVE_ACTIVITY_CHANNEL_ID
import app.liveactivity.model.LiveEvent
import com.synotec.source.R

/**
 * The ongoing "now on stage / up next" notification for [currentEvent] and [nextEvent]: a tap
 * sends [contentIntent], swiping it away sends [deleteIntent]. [imageId] is the configured image.
 */
class LiveNotification(
    private val context: Context,
    val currentEvent: LiveEvent,
    val nextEvent: LiveEvent?,
    private val contentIntent: PendingIntent,
    private val deleteIntent: PendingIntent,
    val imageId: String?,
) {
    /**
     * Zero until set; it becomes the notification's timestamp only when the lazy notification is
     * first built, so later changes do not reach it.
     */
    var lastUpdatedMs = 0L

    private val nowText get() = context.getString(R.string.live_activity_now, currentEvent.title)
    private val nextText get() = nextEvent?.let { context.getString(R.string.live_activity_next, it.title) }

    val expandedView = RemoteViews(context.packageName, R.layout.live_activity_notification)
    val collapsedView: RemoteViews? = RemoteViews(context.packageName, R.layout.live_activity_notification)

    /** Writes the current texts into [views]. */
    fun updateViews(views: RemoteViews) {
        views.setTextViewText(R.id.live_now, nowText)
        // With no next event, the view gets an empty text rather than null.
        views.setTextViewText(R.id.live_next, nextText.orEmpty())
    }

    val notification = lazy {
        Notification.Builder(context, LIVE_ACTIVITY_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(nowText)
            .setContentText(nextText)
            .setWhen(lastUpdatedMs)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent)
            .build()
    }
}
