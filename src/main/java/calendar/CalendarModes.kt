package calendar

import calendarmodel.EventWithItem
import com.synotec.presents.data.model.Item

/** How the calendar groups events into week sections (`K0.f0_2.n`). */
sealed class CalendarMode

/** One item's calendar: a summary of the item's and its related items' events, then its days. */
class ItemMode(val item: Item) : CalendarMode()

/** All events in one summary. */
object AllEventsMode : CalendarMode()

/** Week by week: each week's days to come, then what has passed. */
object WeeklyMode : CalendarMode()

/** The events of one festival day, of [week]. */
class DayGroup(val week: Int, val dayName: String, val date: String, val events: MutableList<EventWithItem>)

/** The [weeks] the events fall in, and their [days] by day key. */
class WeekGroups(val weeks: Set<Int>, val days: LinkedHashMap<String, DayGroup>)
