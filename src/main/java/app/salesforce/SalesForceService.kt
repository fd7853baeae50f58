package app.salesforce

import com.salesforce.marketingcloud.MarketingCloudSdk
import com.synotec.core.features.navigation.types.InboxNotification

/** What the inbox asks of the Marketing Cloud inbox: mark messages read, delete them (once its SDK is ready). */
interface SalesForceService {
    fun setMessageNotificationRead(notifications: List<InboxNotification>) =
        notifications.forEach { MarketingCloudSdk.requestSdk(InboxActionListener(it, this as SalesForceModule, 0)) }

    fun deleteMessageNotification(notifications: List<InboxNotification>) =
        notifications.forEach { MarketingCloudSdk.requestSdk(InboxActionListener(it, this as SalesForceModule, 1)) }
}

/** The Marketing Cloud SDK's log sink ([SalesForceLogRouter]). */
interface SalesForceLoggerProvider
