/*
 * Wraps the push repository for the inbox and mirrors read, delete and refresh actions to the
 * Marketing Cloud SDK. Each action first updates the local push repository. Read and delete then
 * reach the SDK only for Salesforce notifications and only if the SDK is ready, and refresh only
 * if the SDK is ready. When the SDK is not ready the SDK step is skipped, with no retry here.
 */
package app.inbox

import app.mapping.MappedFlow
import app.push.PushRepository
import app.salesforce.SalesForceModule
import com.synotec.core.features.navigation.types.InboxNotification
import com.salesforce.marketingcloud.MarketingCloudSdk
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class InboxNotificationManager @Inject constructor(
    private val sdkHelper: SalesForceModule,
    val pushRepository: PushRepository,
    val uiConfig: InboxUiConfig,
) {

    /**
     * Loads the repository before returning the mapped flow (MappedFlow case 2), so the load has
     * run before anyone collects.
     */
    suspend fun observeMessages(): Flow<*> {
        pushRepository.load()
        return MappedFlow(2, pushRepository.notifications, this)
    }

    suspend fun syncNotification(notification: InboxNotification) {
        val i = notification.id
        pushRepository.sync(i)
        if (notification.type === InboxNotification.Type.SALESFORCE) {
            val helper = sdkHelper
            if (MarketingCloudSdk.isReady()) {
                MarketingCloudSdk.requestSdk {
                    helper.setMessageNotificationRead(listOf(notification))
                }
            }
        }
    }

    suspend fun removeNotification(notification: InboxNotification) {
        val i = notification.id
        pushRepository.remove(i)
        if (notification.type === InboxNotification.Type.SALESFORCE) {
            val helper = sdkHelper
            if (MarketingCloudSdk.isReady()) {
                MarketingCloudSdk.requestSdk {
                    helper.deleteMessageNotification(listOf(notification))
                }
            }
        }
    }

    /**
     * Refresh has no notification type check; the callback passed to refreshInbox does nothing.
     */
    suspend fun refreshSdk() {
        pushRepository.refresh()
        if (MarketingCloudSdk.isReady()) {
            MarketingCloudSdk.requestSdk {
                it.inboxMessageManager.refreshInbox { }
            }
        }
    }
}
