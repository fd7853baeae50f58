package time

import java.util.Locale

/** The widget's time formats. */
enum class TimeStyle(val pattern: String) { DATE_TIME("EEE d MMM HH:mm"), DAY("yyyy-MM-dd") }

/** Formats times in the festival's time zone. */
fun interface TimeFormatter {
    fun format(style: TimeStyle, millis: Long, locale: Locale?): String
}
