/*
 * Once the Marketing Cloud SDK is ready, finds the inbox message whose id matches the
 * notification. It then either marks that message read and records an inbox open, or deletes it.
 * In both cases it cancels the shown notification by its title and text.
 */
package app.salesforce

import com.synotec.core.features.navigation.types.InboxNotification
import com.salesforce.marketingcloud.MarketingCloudSdk

class InboxActionListener(
    val notification: InboxNotification,
    private val module: SalesForceModule,
    val action: Int,
) : MarketingCloudSdk.WhenReadyListener {
    override fun ready(sdk: MarketingCloudSdk) {
        // 0 marks the matching inbox message as read, any other value deletes it
        when (action) {
            // With no matching message nothing happens, so the shown notification is not cancelled
            // either.
            0 -> sdk.inboxMessageManager.messages.firstOrNull { it.id == notification.id }?.let {
                module.appComponents.cancelNotification(notification.title, notification.text)
                sdk.inboxMessageManager.setMessageRead(it.id)
                sdk.analyticsManager.trackInboxOpenEvent(it)
            }

            else -> {
                sdk.inboxMessageManager.messages.firstOrNull { it.id == notification.id }?.let {
                    module.appComponents.cancelNotification(notification.title, notification.text)
                    sdk.inboxMessageManager.deleteMessage(it.id)
                }
            }
        }
    }
}
