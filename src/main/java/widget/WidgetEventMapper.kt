package widget

import K0.f0_2
import calendarmodel.EventWithItem
import flags.FlagPair
import model.ScheduleEntry
import settings.ConfigValues
import time.DateTimePattern
import timeformat.TimePattern
import widgetsettings.WidgetSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The widget's event mappings, by [kind], for [source]: 0 pairs an event with whether to leave it out (its item
 * is missing, or unpublished); 1 makes the widget's entry of a kept event, its times in the festival's zone.
 */
class WidgetEventMapper(private val source: f0_2, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val entry = value as EventWithItem
            entry to FlagPair(entry.item == null, entry.item?.unpublished == true)
        }
        1 -> {
            val event = ((value as Pair<*, *>).first as EventWithItem).event
            ScheduleEntry(event.itemId, event.title, event.location?.title, time(TimePattern, event.startAtMillis),
                time(TimePattern, event.endAtMillis), event.imageUrl.ifEmpty { null })
        }
        else -> throw IllegalArgumentException("No mapping $kind")
    }

    private fun time(pattern: DateTimePattern, millis: Long): String = SimpleDateFormat(pattern.pattern, Locale.getDefault()).apply {
        timeZone = ConfigValues.timeZone((source.d as WidgetSettings).provider)
    }.format(Date(millis))
}
