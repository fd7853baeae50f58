/*
 * Builds the Marketing Cloud configuration with inbox, analytics and notification handling turned
 * on, and lets callers wait for the push module's profile id. The configuration routes
 * notification taps and URLs through MarketingCloudIntentHandler, which reaches back into this
 * module for the app components. awaitReady works with PushModuleReadyCallback, which ignores a
 * ready signal once the continuation has finished.
 */
package app.salesforce

import android.content.Context
import android.content.SharedPreferences
import app.core.Dispatcher
import app.data.KeywordNormalizer
import app.notifications.CustomizationFactory
import com.synotec.source.R
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.regex.Pattern
import kotlin.coroutines.resume

class SalesForceModule(
    val context: Context,
    val settings: KeywordNormalizer,
    val appComponents: Dispatcher,
    val salesForceLoggerProvider: SalesForceLoggerProvider,
    val adsProvider: KeywordNormalizer,
) : SalesForceService {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "sales_force_shared_preferences", Context.MODE_PRIVATE
    )

    fun buildConfig(
        applicationId: String,
        accessToken: String,
        mid: String,
        senderId: String,
        marketingCloudServerUrl: String,
    ): MarketingCloudConfig {
        val builder = MarketingCloudConfig.builder()
        builder.setApplicationId(applicationId)
        builder.setAccessToken(accessToken)
        builder.setMid(mid)
        builder.setSenderId(senderId)
        builder.setMarketingCloudServerUrl(marketingCloudServerUrl)
        builder.setInboxEnabled(true)
        builder.setAnalyticsEnabled(true)
        builder.setPiAnalyticsEnabled(true)
        builder.setNotificationCustomizationOptions(
            NotificationCustomizationOptions.create(
                R.drawable.notification_icon_white,
                MarketingCloudIntentHandler(module = this@SalesForceModule),
                CustomizationFactory(18)
            )
        )
        // This handler instance is separate from the one given for notification launch intents;
        // both read the app components from this module.
        builder.setUrlHandler(MarketingCloudIntentHandler(module = this@SalesForceModule))
        val config = builder.build(context)

        return config
    }

    // Resolves with the push profile id; resolves with null right away when the Marketing Cloud SDK is not ready
    suspend fun awaitReady(): String? {
        return suspendCancellableCoroutine { continuation ->
            if (!MarketingCloudSdk.isReady()) {
                continuation.resume(null)
            }
            SFMCSdk.requestSdk { sdk ->
                sdk.mp(PushModuleReadyCallback(continuation))
            }
        }
    }

    companion object {
        // Matches a version 4 UUID
        val uuidPattern: Pattern = "[0-9a-f]{8}-[a-f0-9]{4}-4[a-f0-9]{3}-[89aAbB][a-f0-9]{3}-[a-f0-9]{12}".toPattern()
    }
}
