/* Stand-in for the Marketing Cloud SDK's notification options (see MarketingCloudSdk): posts a push's notification. */
package com.salesforce.marketingcloud.notifications

import android.app.NotificationChannel
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class NotificationMessage(val id: String, val title: String?, val subtitle: String?, val alert: String, val url: String?)

class NotificationCustomizationOptions private constructor(
    private val smallIcon: Int,
    private val launchIntentProvider: NotificationManager.NotificationLaunchIntentProvider?,
    private val channelIdProvider: NotificationManager.NotificationChannelIdProvider?,
) {
    @android.annotation.SuppressLint("MissingPermission")
    internal fun show(context: Context, message: NotificationMessage) {
        val channel = channelIdProvider?.getNotificationChannelId(context, message)
            ?: NotificationManager.createDefaultNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, channel).setSmallIcon(smallIcon)
            .setContentTitle(message.title).setContentText(message.alert).setAutoCancel(true)
            .setContentIntent(launchIntentProvider?.getNotificationPendingIntent(context, message)).build()
        NotificationManagerCompat.from(context).notify(message.id.hashCode(), notification)
    }

    companion object {
        @JvmStatic fun create(smallIcon: Int, launchIntentProvider: NotificationManager.NotificationLaunchIntentProvider?,
            channelIdProvider: NotificationManager.NotificationChannelIdProvider?) =
            NotificationCustomizationOptions(smallIcon, launchIntentProvider, channelIdProvider)
    }
}

object NotificationManager {
    const val DEFAULT_CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL"

    fun interface NotificationLaunchIntentProvider {
        fun getNotificationPendingIntent(context: Context, message: NotificationMessage): android.app.PendingIntent?
    }

    fun interface NotificationChannelIdProvider {
        fun getNotificationChannelId(context: Context, message: NotificationMessage): String
    }

    @JvmStatic fun createDefaultNotificationChannel(context: Context): String {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannel(DEFAULT_CHANNEL_ID, "Marketing", android.app.NotificationManager.IMPORTANCE_DEFAULT))
        return DEFAULT_CHANNEL_ID
    }
}
