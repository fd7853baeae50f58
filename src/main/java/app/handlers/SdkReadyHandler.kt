package app.handlers

import app.logging.Logger
import app.salesforce.SalesForceModule
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus

/**
 * The Marketing Cloud SDK's initialization outcome ([kind] 28: the push module of [module]): once it is
 * initialized, the SDK's inbox is refreshed so its messages join the app's inbox; a failure is logged.
 */
class SdkReadyHandler(private val kind: Int, private val module: SalesForceModule) : (InitializationStatus) -> Unit {
    override fun invoke(status: InitializationStatus) {
        if (status.status == 1) {
            Logger.info("SFMC SDK initialized")
            com.salesforce.marketingcloud.MarketingCloudSdk.requestSdk { it.inboxMessageManager.refreshInbox { } }
        } else {
            Logger.logError(IllegalStateException("SFMC SDK initialization failed: ${status.status}"), "SFMC SDK")
        }
    }
}
