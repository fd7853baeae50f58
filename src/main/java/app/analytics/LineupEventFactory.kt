package app.analytics

import app.core.Dispatcher
import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter as AppDateTimeFormatter
import app.tracking.EventTracker as Tracker
import formatting.ScheduleFormatter

/**
 * The schedule's favourite log (logScheduleUserFavoriteEventUseCase): the formats of an event's day and times, the
 * festival's time zone and the tracker the event goes to.
 */
class LineupEventFactory(private val dataSource: Dispatcher,
                         private val dateTimeFormatter: AppDateTimeFormatter,
                         private val adsProvider: KeywordNormalizer,
                         val tracker: Tracker)
{
    /** The day of an event, by a [dates.DateStyle], in the festival's time zone. */
    val dateFormatter = ScheduleFormatter(dateTimeFormatter).dateFormatter

    /** The start and end times of an event. */
    val timeFormatter: AppDateTimeFormatter get() = dateTimeFormatter

    /** The festival's time zone id. */
    val timeZoneSource: String get() = dateTimeFormatter.timeZone().id
}
