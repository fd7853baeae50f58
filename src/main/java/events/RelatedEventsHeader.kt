/*
 * Event list header that also maps each event item to its related rows.
 */
package events

class RelatedEventsHeader(
    itemsWithRelatedEvents: Map<EventItem, List<EventListItem>>,
    eventItemList: List<EventItem>,
    title: String
) : EventListItem(itemsWithRelatedEvents, eventItemList, title)
