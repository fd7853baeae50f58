/*
 * Handles taps in the inbox popup menu: it reads the current notification list from the inbox view
 * model, then marks each one read or deletes each one.
 */
package app.conditions

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.synotec.source.R
import com.synotec.source.feature.inbox.InboxFragment

/** The inbox's options menu ([kind] 4): marks every message read, or deletes them all. */
class PostAccessSyncCondition(private val kind: Int, private val fragment: InboxFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.inboxViewModel
        // A null list is treated as empty, so the menu action does nothing but still counts as
        // handled.
        val all = viewModel.notifications.value.orEmpty()
        when (item.itemId) {
            R.id.inbox_read_all -> all.forEach(viewModel::markRead)
            R.id.inbox_delete_all -> all.forEach(viewModel::deleteNotification)
            else -> return false
        }
        return true
    }
}
