/*
 * DiffUtil item callbacks whose comparison rules depend on a case index: inbox notifications (0),
 * plain equality (1), and two menu-entry rules (2 and any other index). The companion object is
 * itself a callback fixed to case 0 and forwards to one shared instance, so it can be passed
 * wherever a callback object is wanted without building a new one.
 */
package app.inbox

import androidx.recyclerview.widget.DiffUtil
import app.menu.MenuItem2 as MenuEntry
import app.menu.MenuItem2 as MenuItem
import app.header.items.HeaderItem
import app.menu.sections.SeparatorItem
import com.synotec.core.features.navigation.types.InboxNotification

class InboxDiffCallback(private val caseIndex: Int) : DiffUtil.ItemCallback<Any>() {
    /** The inbox's callback (case 0), as screens get it injected. */
    @javax.inject.Inject constructor() : this(0)

    /**
     * Content equality relies on each type's equals; in every case but 1, an item of the wrong
     * type throws ClassCastException at the cast.
     */
    override fun areContentsTheSame(p0: Any, p1: Any): Boolean {
        return when (caseIndex) {
            0 -> (p0 as InboxNotification) == (p1 as InboxNotification)
            1 -> p0 == p1
            2 -> p0 as MenuEntry == p1 as MenuEntry
            else -> p0 as MenuEntry == p1 as MenuEntry
        }
    }

    override fun areItemsTheSame(p0: Any, p1: Any): Boolean {
        return when (caseIndex) {
            0 -> {
                val i1 = p0 as InboxNotification
                val i2 = p1 as InboxNotification
                // Notifications match by id alone, so a changed notification with the same id
                // counts as a content change and is rebound, not replaced as a new row.
                i1.id == i2.id
            }

            1 -> p0 == p1
            2 -> {
                val item1 = p0 as MenuEntry
                val item2 = p1 as MenuEntry
                if (item1 is MenuItem && item2 is MenuItem) {
                    item1.id == item2.id
                } else {
                    item1 === item2
                }
            }

            else -> {
                val item1 = p0 as MenuEntry
                val item2 = p1 as MenuEntry
                // Separators and headers compare by equals; any other pairing, mixed kinds
                // included, matches only when both are the same instance.
                if (item1 is SeparatorItem && item2 is SeparatorItem) {
                    item1 == item2
                } else if (item1 is HeaderItem && item2 is HeaderItem) {
                    item1 == item2
                } else {
                    item1 === item2
                }
            }
        }
    }

    /** The inbox's rows (case 0), as the inbox list takes it. */
    companion object : DiffUtil.ItemCallback<Any>() {
        /**
         * Built once and shared by both overrides, so the companion keeps no state of its own.
         */
        private val notifications = InboxDiffCallback(0)
        override fun areItemsTheSame(p0: Any, p1: Any) = notifications.areItemsTheSame(p0, p1)
        override fun areContentsTheSame(p0: Any, p1: Any) = notifications.areContentsTheSame(p0, p1)
    }
}
