package app.notifications

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage

/** The channel Marketing Cloud notifications are posted to: the app's inbox channel. */
class CustomizationFactory(kind: Int) : NotificationManager.NotificationChannelIdProvider {
    override fun getNotificationChannelId(context: Context, message: NotificationMessage): String {
        val type = NotificationChannelType.INBOX
        if (android.os.Build.VERSION.SDK_INT >= 26) context.getSystemService(android.app.NotificationManager::class.java)
            .createNotificationChannel(android.app.NotificationChannel(type.id, type.title, android.app.NotificationManager.IMPORTANCE_DEFAULT))
        return type.id
    }
}
