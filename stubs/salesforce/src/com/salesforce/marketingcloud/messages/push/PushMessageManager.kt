/* Stand-in for the Marketing Cloud SDK's push manager (see MarketingCloudSdk): token kept, pushes to the inbox. */
package com.salesforce.marketingcloud.messages.push

import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.notifications.NotificationMessage

class PushMessageManager internal constructor(private val sdk: MarketingCloudSdk) {
    var pushToken: String? = null
        private set

    fun setPushToken(token: String) { pushToken = token }

    /** Keeps an inbox push in the inbox and shows it as a notification; false for a push not from Marketing Cloud. */
    fun handleMessage(message: RemoteMessage): Boolean {
        if (!isMarketingCloudPush(message)) return false
        val data = message.data
        val note = NotificationMessage(data["_m"] ?: message.messageId ?: "", data["title"], data["subtitle"],
            data["alert"] ?: "", data["_od"])
        if (data["_mt"] == "8" && sdk.config.inboxEnabled) sdk.inboxMessageManager.add(InboxMessage(note.id, note.title, note.subtitle, note.alert, note.url))
        sdk.config.notificationCustomizationOptions?.show(sdk.context, note)
        return true
    }

    companion object {
        /** A Marketing Cloud push carries `_sid` = `SFMC`. */
        @JvmStatic fun isMarketingCloudPush(message: RemoteMessage) = message.data["_sid"] == "SFMC"
    }
}
