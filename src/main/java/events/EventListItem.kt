/*
 * Sealed base for the grouped rows of the event list: day, title and related-events headers, each
 * holding its events. copy rebuilds the same subtype with new lists, and equality looks only at
 * title and event list.
 */
package events

import dropdown.DropdownItem

sealed class EventListItem(
    val itemsWithRelatedEvents: Map<EventItem, List<EventListItem>>? = null,
    val eventItemList: List<EventItem>,
    override val title : String
) : DropdownItem {
    /** Another name for [eventItemList]. */
    val eventItems: List<EventItem> get() = eventItemList
    val events: List<EventItem> get() = eventItemList

    fun copy(
        eventItemList: List<EventItem> = this.eventItemList,
        itemsWithRelatedEvents: Map<EventItem, List<EventListItem>>? = this.itemsWithRelatedEvents
    ): EventListItem {
        val title = this.title

        // A related-events header gets an empty map when none is passed, while a TitleHeader
        // always drops the map.
        return when (this) {
            is RelatedEventsHeader -> RelatedEventsHeader(
                itemsWithRelatedEvents = itemsWithRelatedEvents.orEmpty(),
                eventItemList,
                title
            )

            is DayHeader -> DayHeader(title, dayOfWeekName, date, eventItemList, today)

            is TitleHeader -> TitleHeader(itemsWithRelatedEvents = null, eventItemList, title)
        }
    }

    fun displayTitle(): String {
        if (this is DayHeader) return "$dayOfWeekName $date"
        return title
    }

    /**
     * Subtype and subtype-specific fields are ignored, so a DayHeader and a RelatedEventsHeader
     * with equal title and events compare equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventListItem) return false
        if (this.title != other.title) return false
        if (this.eventItemList != other.eventItemList) return false
        return true
    }

    final override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + eventItemList.hashCode()
        return result
    }
}
