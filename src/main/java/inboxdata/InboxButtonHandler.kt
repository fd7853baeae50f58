/*
 * Backs the toolbar's inbox button with a bell icon, a tap callback and a badge flow of unread
 * counts.
 */
package inboxdata

import android.content.Context
import android.view.View
import app.inbox.InboxNotificationManager
import com.synotec.source.R
import com.synotec.source.feature.inbox.InboxActionButtonConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/** The toolbar's inbox button: its badge counts the unread messages of [inboxRepository], a tap runs [openInbox]. */
class InboxButtonHandler(
    context: Context,
    private val inboxRepository: InboxNotificationManager,
    private val openInbox: () -> Unit,
) : InboxActionButtonConfig {
    override val icon: Int = R.drawable.ic_inbox_bell

    override fun clickAction() = View.OnClickListener { openInbox() }

    /**
     * Each collector loads the notifications first, then gets a new count whenever the list
     * changes; messages whose data flag is false count as unread, so two such among five emit 2.
     */
    override val indicator: Flow<Int> = flow {
        inboxRepository.pushRepository.load()
        emitAll(inboxRepository.pushRepository.notifications.map { messages -> messages.count { !it.data } })
    }
}
