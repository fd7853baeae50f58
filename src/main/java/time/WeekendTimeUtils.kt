package time

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import model.Weekend

/** How the widget configuration writes a weekend's dates, and whether a weekend is on. */
object WeekendTimeUtils {
    /** `2024-07-05T12:00` or `2024-07-05T12:00:00`. */
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    /** The zone the configuration's dates are written in. */
    val SOURCE_ZONE: ZoneId = ZoneOffset.UTC

    /** Whether [now] lies between [weekend]'s start and end, both ends included. */
    fun isInProgress(now: ZonedDateTime, weekend: Weekend, zoneId: ZoneId): Boolean {
        fun at(date: String) = LocalDateTime.parse(date, FORMATTER).atZone(SOURCE_ZONE).withZoneSameInstant(zoneId)
        return !now.isBefore(at(weekend.startDate)) && !now.isAfter(at(weekend.endDate))
    }
}
