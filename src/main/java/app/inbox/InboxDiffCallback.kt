package app.inbox

import androidx.recyclerview.widget.DiffUtil
import com.synotec.core.features.navigation.types.InboxNotification

/**
 * caseIndex 0 compares notifications and 1 compares any values by equality. 2 and above compare
 * menu entries (the menu entry types are not in this build: they compare as plain values).
 */
class InboxDiffCallback(private val caseIndex: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(p0: Any, p1: Any): Boolean {
        return when (caseIndex) {
            0 -> (p0 as InboxNotification) == (p1 as InboxNotification)
            1 -> p0 == p1
            else -> p0 == p1
        }
    }

    override fun areItemsTheSame(p0: Any, p1: Any): Boolean {
        return when (caseIndex) {
            0 -> {
                val i1 = p0 as InboxNotification
                val i2 = p1 as InboxNotification
                // Rows match by id, so a notification whose content changed is updated in place
                // rather than removed and re-added.
                i1.id == i2.id
            }

            1 -> p0 == p1
            else -> p0 == p1
        }
    }
}
