/*
 * Gives the Marketing Cloud SDK the PendingIntents it fires for notification taps and for URLs. A
 * notification tap opens the app's launch intent, which carries the message as inbox arguments
 * after it is turned into an InboxNotification. A URL becomes a view intent only when it parses
 * and some installed activity can handle it. Otherwise the method logs the problem and returns
 * null.
 */
package app.salesforce

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.inbox.InboxUiConfig
import inbox.InboxArgs
import app.navigation.IntentProvider
import app.theme.AegColorRole
import app.util.BoolUtils
import com.synotec.core.features.navigation.AegInvalidNavigationException
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.core.features.navigation.types.NavigationType
import com.salesforce.marketingcloud.UrlHandler
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import timber.log.Timber
import java.util.Date

class MarketingCloudIntentHandler(val module: SalesForceModule) : UrlHandler,
    NotificationManager.NotificationLaunchIntentProvider {
    override fun getNotificationPendingIntent(context: Context, message: NotificationMessage): PendingIntent {
        val appComponents = module.appComponents
        // A config of any other type makes this cast throw ClassCastException.
        val config = appComponents.inboxConfig as InboxUiConfig
        val colorPalette = config.aegColorPalette
        // A missing title or subtitle becomes an empty string, and the timestamp is the time this
        // intent is built, formatted by the config's server date utility.
        val notification = InboxNotification(
            message.id,
            message.title ?: "",
            message.subtitle ?: "",
            message.alert,
            config.serverDateTimeUtil.format(Date()),
            message.url,
            config.getTextColor(),
            colorPalette.getColor(AegColorRole.Font),
            colorPalette.getColor(AegColorRole.Background),
            true,
            false,
            false,
            InboxNotification.Type.SALESFORCE,
            "",
        )
        val intentProvider = appComponents.intentProvider as IntentProvider
        val intent = intentProvider.launchIntent()
        // The inbox arguments go in as a nested Bundle, with a modal navigation type and a null
        // third argument.
        intent.putExtra(
            "INBOX_DETAILS",
            InboxArgs(notification, NavigationType.Modal, null).toBundle()
        )
        // The request code comes from the message id, so each message keeps its own PendingIntent.
        // With FLAG_UPDATE_CURRENT, the same message again replaces the extras of its earlier one.
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        return PendingIntent.getActivity(
            intentProvider.context,
            message.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun handleUrl(context: Context, url : String, urlSource: String): PendingIntent? {
        val deepLinkUri = BoolUtils.parseUri(url)

        when {
            deepLinkUri != null -> {
                val intentProvider = module.appComponents.intentProvider as IntentProvider
                val viewIntent = Intent(Intent.ACTION_VIEW, deepLinkUri)
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val appContext = intentProvider.context
                // With flags 0 the query lists every matching activity visible to the app; an
                // empty list means nothing can open the URI.
                val activities = appContext.packageManager.queryIntentActivities(viewIntent, 0)
                if (activities.isNotEmpty()) {
                    // Every URL intent shares request code 0, but PendingIntents are told apart by
                    // the intent's action and data, so different URIs still give different
                    // intents.
                    return PendingIntent.getActivity(
                        appContext,
                        0,
                        viewIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                Timber.e(AegInvalidNavigationException("No browser found to handle URL: $deepLinkUri"))
            }

            else -> Timber.d("Not able to create url intent, invalid url: $url")
        }

        return null
    }
}
