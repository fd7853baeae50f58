/* Stand-in for the Marketing Cloud SDK's analytics (see MarketingCloudSdk): the opened inbox messages, kept in memory. */
package com.salesforce.marketingcloud.analytics

import com.salesforce.marketingcloud.messages.inbox.InboxMessage

class AnalyticsManager {
    val openedInboxMessages = mutableListOf<String>()

    fun trackInboxOpenEvent(message: InboxMessage) { openedInboxMessages += message.id }
}
