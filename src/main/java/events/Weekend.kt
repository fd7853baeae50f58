package events

import dropdown.DropdownItem

/**
 * Data class, so equality covers title, weekendNumber and every group in eventGroups.
 */
data class Weekend(
    override val title: String,
    val weekendNumber: Int,
    val eventGroups: List<EventListItem>
) : DropdownItem {
    /** [weekendNumber], under the name the line-up's favourite events read. */
    val number get() = weekendNumber
}
