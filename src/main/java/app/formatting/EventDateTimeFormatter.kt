package app.formatting

import app.data.KeywordNormalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import time.DateTimePattern

/** Event dates and times in the festival's time zone (app setting "TimeZone", else the device's). */
class EventDateTimeFormatter @Inject constructor(private val settings: KeywordNormalizer) {
    fun formatDate(millis: Long): String = format("EEE d MMM", millis)

    fun formatTime(millis: Long): String = format("HH:mm", millis)

    /** [formatTime], as the schedule's favourite log calls it. */
    fun format(millis: Long): String = formatTime(millis)

    fun formatDayName(millis: Long): String = format("EEEE", millis)

    /** [millis] in [pattern], in the festival's zone, in [locale] (the device's when null). */
    fun format(pattern: DateTimePattern, millis: Long, locale: Locale?): String = format(pattern.pattern, millis, locale)

    /** The festival's time zone. */
    fun timeZone(): TimeZone = settings.normalize("TimeZone")?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

    private fun format(pattern: String, millis: Long, locale: Locale? = null): String =
        SimpleDateFormat(pattern, locale ?: Locale.getDefault()).apply { timeZone = timeZone() }.format(Date(millis))
}
