package app.startup2

import events.EventListItem
import events.Weekend

/**
 * The weekend and day last chosen in a weekend bar, kept for the activity's screens (the line-up's favourite events,
 * the timetable's share); the bars of the timetable and the line-up set it as a day is picked.
 */
class WeekendStore {
    var lastSelectedWeekend: Weekend? = null
    var lastSelectedEventGroup: EventListItem? = null
}
