package sorting

import messages.InboxMessage

/** The list orders by [kind]: 3 puts inbox messages newest first (an undated one last). */
class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        3 -> compareValues((b as InboxMessage).sentDate, (a as InboxMessage).sentDate)
        else -> throw IllegalArgumentException("No order $kind")
    }
}
