package formatting

import app.formatting.EventDateTimeFormatter
import dates.DateStyle
import events.AdState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/** A schedule row's times and date, in the festival's time zone. */
class ScheduleFormatter @Inject constructor(private val formatter: EventDateTimeFormatter) {
    val dateFormatter = DateFormatter()

    /** "start–end" (the end only when the rows show end times); empty when the rows hide times. */
    fun formatTimeRange(start: Long, end: Long, flags: AdState): String = when {
        flags.hideTime -> ""
        flags.shouldShowEndTimes -> "${formatter.formatTime(start)}\u2013${formatter.formatTime(end)}"
        else -> formatter.formatTime(start)
    }

    inner class DateFormatter {
        fun format(style: DateStyle, millis: Long, locale: Locale?): String =
            SimpleDateFormat(style.pattern, locale ?: Locale.getDefault()).apply { timeZone = formatter.timeZone() }.format(Date(millis))
    }
}
