package lineupanalytics

import app.core.Dispatcher
import app.data.KeywordNormalizer
import dateformat.DateFormatter
import java.util.TimeZone
import javax.inject.Inject

/** What the line-up's favourite events are built with: the date and time formats, the festival's time zone, the log. */
class LogLineupUserFavoriteEventUseCase @Inject constructor(private val settings: KeywordNormalizer, val analytics: Dispatcher) {
    /** The festival's time zone id (app setting "TimeZone", else the device's). */
    val timeZoneSource: String get() = settings.normalize("TimeZone") ?: TimeZone.getDefault().id
    val dateFormatter = DateFormatter { timeZoneSource }
    val timeFormatter = TimeFormatter(dateFormatter)

    /** An event time as hours and minutes. */
    class TimeFormatter(private val dates: DateFormatter) {
        fun format(millis: Long): String? = dates.format(dateformat.DatePattern.TIME, millis, null)
    }
}
