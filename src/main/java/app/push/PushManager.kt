/*
 * Sets up AWS Pinpoint push targeting and posts local inbox notifications. Construction starts
 * AWSMobileClient initialization, builds a PinpointManager from the same configuration, and hands
 * the Firebase token onward. setCustomAttributes and endpointId then work through that manager's
 * targeting client. showInboxNotification turns an InboxMessageEntity into an InboxNotification
 * coloured from InboxUiConfig, puts it into a PendingIntent's launch extras, and posts it through
 * NotificationHelper under one fixed id.
 */
package app.push

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.counters.NotificationIds
import app.inbox.InboxUiConfig
import app.logging.Logger
import app.messages.InboxMessageEntity
import app.notifications.NotificationChannelType
import app.notifications.NotificationHelper
import app.preferences.NotificationColorKey
import app.schedule2.DispatchLambda
import app.theme.AegColorRole
import app.utils.parseColorOrDefault
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.core.features.navigation.types.NavigationType
import com.google.firebase.messaging.FirebaseMessaging
import inbox.InboxArgs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class PushManager(
    appContext: Context,
    private val settings: InboxUiConfig,
    private val notifier: NotificationHelper
) {
    private val pinpointManager: PinpointManager

    init {
        val awsConfig = AWSConfiguration(appContext)
        // Initialization is asynchronous and its outcome is only logged. The Pinpoint
        // configuration below is built without waiting for it.
        AWSMobileClient.getInstance().initialize(appContext, awsConfig, object : Callback<UserStateDetails> {
            override fun onResult(result: UserStateDetails) = Logger.debug("AWS mobile client: ${result.userState}")
            override fun onError(e: Exception) = Logger.logError(e, "AWS mobile client failed to initialize.")
        })
        val pinpointConfig = PinpointConfiguration(appContext, AWSMobileClient.getInstance(), awsConfig)

        pinpointManager = PinpointManager(pinpointConfig).apply {
            // Only a success listener is added, so a failed token fetch is silently ignored. A
            // fetched token goes to a DispatchLambda built around this manager.
            FirebaseMessaging.getInstance().token.addOnSuccessListener(DispatchLambda(24, this))
        }
    }
    /**
     * addAttribute only changes the local endpoint, and updateEndpointProfile then sends it. The
     * endpoint is logged after that call.
     */
    fun setCustomAttributes(key: String, list: List<String>) {
        pinpointManager.targetingClient.apply {
            addAttribute(key, list)
            updateEndpointProfile()
            Logger.debug(currentEndpoint().toString())
        }
    }
    /**
     * This is read from the targeting client's current endpoint on every access rather than
     * cached.
     */
    val endpointId: String
        get() = pinpointManager.targetingClient.currentEndpoint().endpointId

    fun showInboxNotification(messageEntity: InboxMessageEntity) {
        val dateFormats = settings.serverDateTimeUtil
        // A null date, a parse failure, or an input format that is not a SimpleDateFormat all fall
        // back to the current time. Both failure cases are caught here and recorded.
        val date = (messageEntity.date?.let { pattern ->
            try {
                (dateFormats.inputFormat as SimpleDateFormat).parse(pattern)
            } catch (e: Exception) {
                Logger.recordException(e)
                null
            }
        } ?: Date())
        val formatDate = settings.serverDateTimeUtil.format(date)

        // InboxNotification.Type.valueOf throws IllegalArgumentException when messageEntity.type
        // matches no constant, and nothing here catches it.
        val inboxMessage = InboxNotification(
            messageEntity.id,
            messageEntity.title,
            messageEntity.text,
            messageEntity.imageUrl,
            formatDate,
            messageEntity.url,
            settings.getTextColor(),
            settings.aegColorPalette.getColor(AegColorRole.ACCENT),
            settings.aegColorPalette.getColor(AegColorRole.Background),
            messageEntity.data,
            false,
            false,
            InboxNotification.Type.valueOf(messageEntity.type),
            messageEntity.expirationDate
        )
        notifier.run {
            // On Android 8 and later, a notification posted to a channel that does not exist is
            // not shown, so channel creation comes first.
            createChannel()
            val title = inboxMessage.title
            val text = inboxMessage.text
            val intent = createLaunchIntent()
            intent.putExtra("INBOX_DETAILS", InboxArgs(inboxMessage, NavigationType.Modal, null).toBundle())
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for an equal launch
            // intent and replaces its INBOX_DETAILS extra with the latest message. FLAG_IMMUTABLE
            // is required when targeting Android 12 and later.
            val activity = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val color = configStore.getString(NotificationColorKey, null)
            // The colour is set only when the stored value is non-blank.
            val notification = NotificationCompat.Builder(context, NotificationChannelType.INBOX.id)
                .setSmallIcon(2131231387)
                .setContentTitle(title)
                .apply { if (!color.isNullOrBlank()) setColor(parseColorOrDefault(0, color)) }
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(activity)
                .setAutoCancel(true)
                .build()
            // The id is the same for a given NotificationIds.base, so each inbox notification
            // replaces the previous one. For example, with base 0 the id is 2147483647 − 419079909
            // = 1728403738.
            showNotification(Int.MAX_VALUE - abs(NotificationIds.base) - abs(-419079909), notification)
        }
    }
    companion object {
        private val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
    }
}
