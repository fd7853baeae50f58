/*
 * Event list header for one day, flagged when that day is today.
 */
package events

class DayHeader(
    title: String,
    val dayOfWeekName: String,
    val date: String,
    eventItemList: List<EventItem>,
    val today: Boolean
) : EventListItem(title = title, eventItemList = eventItemList)
