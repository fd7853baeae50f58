package pushhandling

import android.content.Context
import app.messages.InboxMessageEntity
import app.push.PushManager
import app.push.PushRepository
import app.salesforce.SalesForceModule
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.synotec.core.features.navigation.types.InboxNotification
import java.util.Date
import support.PushHandlerDependency
import tokens.PushTokenManager

/** Handles the pushes the FCM service receives: Marketing Cloud ones through its SDK, Pinpoint ones into the inbox. */
class PushMessageHandler(
    private val pushManager: PushManager,
    private val dependency: PushHandlerDependency,
) {
    /** Hands a Marketing Cloud push to its SDK (which shows it and keeps inbox messages), then reloads the inbox. */
    suspend fun handlePushMessage(
        remoteMessage: RemoteMessage,
        pushRepository: PushRepository,
        remoteAds: SalesForceModule,
        pushTokenManager: PushTokenManager,
        pushProvider: Context,
    ) {
        pushTokenManager.token?.let { MarketingCloudSdk.requestSdk(app.salesforce.SetPushTokenListener(it)) }
        MarketingCloudSdk.requestSdk { it.pushMessageManager.handleMessage(remoteMessage) }
        pushRepository.refresh()
    }

    /** Stores a Pinpoint push as an AMP inbox message, posts its inbox notification and reports it. */
    suspend fun handlePinpointMessage(
        onPushReceived: (String, String, Map<String, String>) -> Unit,
        remoteMessage: RemoteMessage,
    ) {
        val data = remoteMessage.data
        val title = data["pinpoint.notification.title"] ?: ""
        val body = data["pinpoint.notification.body"] ?: ""
        val sent = Date(remoteMessage.sentTime.takeIf { it > 0 } ?: System.currentTimeMillis())
        val message = InboxMessageEntity(
            id = remoteMessage.messageId ?: data["pinpoint.campaign.campaign_activity_id"] ?: "$title$sent",
            title = title,
            text = "",
            imageUrl = body,
            date = PushRepository.DATE_FORMAT.format(sent),
            url = data["pinpoint.url"] ?: data["pinpoint.deeplink"],
            data = false,
            type = InboxNotification.Type.AMP.name,
            expirationDate = "",
        )
        dependency.pushRepository.add(message)
        pushManager.showInboxNotification(message)
        onPushReceived(title, body, data)
    }
}
