package display

import schedule.ScheduleSnapshot
import schedule.SortBy
import schedule2.ScheduleTimeFormatter

/** Each list row's section label: its start time (a day in time order), else [noDate]. */
fun ScheduleSnapshot.toDisplayList(formatter: ScheduleTimeFormatter, noDate: String): ArrayList<String> =
    ArrayList((items + additionalItems).map {
        if (sortBy == SortBy.TIME && !it.flags.hideTime) formatter.aegDateTimeFormatter.formatTime(it.startTime) else noDate
    })
