package app.schedule

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/** Reads a live event's schedule attribute: its times, comma separated, each in the given format. */
class ScheduleParser @Inject constructor() {
    /** The times of [schedule] that [format] reads (others are skipped); none for a missing schedule. */
    fun parse(schedule: String?, format: SimpleDateFormat): List<Date> =
        schedule.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull {
            try { format.parse(it) } catch (e: ParseException) { null }
        }
}
