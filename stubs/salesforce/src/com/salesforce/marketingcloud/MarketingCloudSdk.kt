/*
 * Stand-in for the Salesforce Marketing Cloud SDK (not served here): the members the app calls, working in memory.
 * Configuring (SFMCSdk.configure) makes the SDK ready; pushes it is handed are kept in its inbox and shown as
 * notifications through the configured launch-intent provider. Nothing is sent anywhere.
 */
package com.salesforce.marketingcloud

import android.app.PendingIntent
import android.content.Context
import com.salesforce.marketingcloud.analytics.AnalyticsManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

class MarketingCloudSdk internal constructor(val config: MarketingCloudConfig, val context: Context) {
    val inboxMessageManager = InboxMessageManager()
    val pushMessageManager = PushMessageManager(this)
    val analyticsManager = AnalyticsManager()

    fun interface WhenReadyListener {
        fun ready(sdk: MarketingCloudSdk)
    }

    companion object {
        @Volatile private var instance: MarketingCloudSdk? = null
        private val waiting = mutableListOf<WhenReadyListener>()
        var logLevel = android.util.Log.WARN
            private set
        var logListener: MCLogListener? = null
            private set

        @JvmStatic fun isReady() = instance != null

        /** Calls [listener] with the SDK now if it is ready, else once it is. */
        @JvmStatic fun requestSdk(listener: WhenReadyListener) {
            val sdk = synchronized(waiting) { instance ?: null.also { waiting += listener } } ?: return
            listener.ready(sdk)
        }

        @JvmStatic fun setLogLevel(level: Int) { logLevel = level }

        @JvmStatic fun setLogListener(listener: MCLogListener?) { logListener = listener }

        internal fun init(context: Context, config: MarketingCloudConfig) {
            val sdk = MarketingCloudSdk(config, context.applicationContext)
            // Readiness comes at once here: listeners queued by requestSdk run on the thread that
            // calls init, whereas the SDK initializes in the background.
            val ready = synchronized(waiting) { instance = sdk; waiting.toList().also { waiting.clear() } }
            ready.forEach { it.ready(sdk) }
        }

        /** Back to the unconfigured state. */
        @JvmStatic fun reset() = synchronized(waiting) { instance = null; waiting.clear() }
    }
}

class MarketingCloudConfig private constructor(b: Builder) {
    val applicationId = b.applicationId
    val accessToken = b.accessToken
    val mid = b.mid
    val senderId = b.senderId
    val marketingCloudServerUrl = b.serverUrl
    val inboxEnabled = b.inbox
    val notificationCustomizationOptions = b.options
    val urlHandler = b.urlHandler

    class Builder {
        internal var applicationId = ""; internal var accessToken = ""; internal var mid = ""
        internal var senderId = ""; internal var serverUrl = ""; internal var inbox = false
        internal var options: NotificationCustomizationOptions? = null; internal var urlHandler: UrlHandler? = null
        fun setApplicationId(v: String) = apply { applicationId = v }
        fun setAccessToken(v: String) = apply { accessToken = v }
        fun setMid(v: String) = apply { mid = v }
        fun setSenderId(v: String) = apply { senderId = v }
        fun setMarketingCloudServerUrl(v: String) = apply { serverUrl = v }
        fun setInboxEnabled(v: Boolean) = apply { inbox = v }
        /**
         * These two analytics flags are dropped here, whereas the SDK's config keeps both.
         */
        fun setAnalyticsEnabled(v: Boolean) = this
        fun setPiAnalyticsEnabled(v: Boolean) = this
        fun setNotificationCustomizationOptions(v: NotificationCustomizationOptions) = apply { options = v }
        fun setUrlHandler(v: UrlHandler) = apply { urlHandler = v }

        /** Like the SDK: the application id and access token must be set. */
        fun build(context: Context): MarketingCloudConfig {
            require(applicationId.isNotEmpty() && accessToken.isNotEmpty()) { "applicationId and accessToken are required" }
            return MarketingCloudConfig(this)
        }
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

interface UrlHandler {
    fun handleUrl(context: Context, url: String, urlSource: String): PendingIntent?
}

interface MCLogListener {
    fun out(level: Int, tag: String, message: String, e: Throwable?)

    open class AndroidLogListener : MCLogListener {
        override fun out(level: Int, tag: String, message: String, e: Throwable?) {
            android.util.Log.println(level, tag, message)
        }
    }
}
