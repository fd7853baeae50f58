package dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date formats by use. */
enum class DatePattern(val pattern: String) {
    WEEKDAY("EEEE"),
    TIME("HH:mm"),
}

/** Formats a time by a [DatePattern] in the given zone, else in the zone [zoneId] names. */
class DateFormatter(private val zoneId: () -> String) {
    fun format(pattern: DatePattern, millis: Long, zone: TimeZone?): String =
        SimpleDateFormat(pattern.pattern, Locale.getDefault()).apply {
            timeZone = zone ?: timezones.TimeZones.toTimeZone(zoneId())
        }.format(Date(millis))
}
