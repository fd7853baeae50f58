/*
 * Toolbar entry for the inbox: a bell icon, the injected click dispatcher, and a flow derived from
 * the repository's push updates.
 */
package app.inbox

import android.content.Context
import android.view.View
import app.flows.BlockFlow
import app.mapping.MappedFlow
import app.push.PushUpdatesBlock
import app.toolbar.ToolbarItem
import app.ui.handlers2.ClickDispatcher
import com.synotec.source.R
import kotlinx.coroutines.flow.Flow

class InboxMenuItem(
    val context: Context,
    inboxRepository: InboxNotificationManager,
    private val clickListener: ClickDispatcher,
) : ToolbarItem {

    /**
     * Built once per toolbar item: MappedFlow case 1 maps a block flow over push updates, with
     * this item passed to it.
     */
    private val itemFlow: Flow<*> =
        MappedFlow(1, BlockFlow(PushUpdatesBlock(inboxRepository.pushRepository, null)), this)

    override fun getIcon(): Int? = R.drawable.ic_inbox_bell
    override fun getClickListener(): View.OnClickListener = clickListener
    override fun getItemFlow(): Flow<*> = itemFlow
}
