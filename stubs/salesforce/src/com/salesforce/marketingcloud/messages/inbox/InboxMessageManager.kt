/* Stand-in for the Marketing Cloud SDK's inbox (see MarketingCloudSdk): its messages in memory. */
package com.salesforce.marketingcloud.messages.inbox

import java.util.concurrent.CopyOnWriteArrayList

data class InboxMessage(val id: String, val title: String?, val subtitle: String?, val alert: String, val url: String?,
    val sendDateUtc: java.util.Date = java.util.Date(), var read: Boolean = false)

class InboxMessageManager {
    private val inbox = CopyOnWriteArrayList<InboxMessage>()
    private val listeners = CopyOnWriteArrayList<InboxResponseListener>()

    val messages: List<InboxMessage> get() = inbox.toList()

    fun interface InboxResponseListener {
        fun onInboxMessagesChanged(messages: List<InboxMessage>)
    }

    fun interface InboxRefreshListener {
        fun onRefreshComplete(success: Boolean)
    }

    internal fun add(message: InboxMessage) { inbox.removeAll { it.id == message.id }; inbox += message; changed() }

    /**
     * Only the copy held here is marked read, whereas the SDK also sends the read status to
     * Marketing Cloud.
     */
    fun setMessageRead(id: String) { inbox.filter { it.id == id }.forEach { it.read = true }; changed() }

    fun deleteMessage(id: String) { inbox.removeAll { it.id == id }; changed() }

    /** Offline: the inbox held here is the whole inbox. */
    fun refreshInbox(listener: InboxRefreshListener) = listener.onRefreshComplete(true)

    fun registerInboxResponseListener(listener: InboxResponseListener) { listeners += listener }

    fun unregisterInboxResponseListener(listener: InboxResponseListener) { listeners -= listener }

    private fun changed() = listeners.forEach { it.onInboxMessagesChanged(messages) }
}
