/*
 * Filters (Event, ...) pairs: returns true when the event's end time, formatted as TimeStyle.DAY
 * and parsed back with dateFormat, lands at or after notBefore and inside rangeStart..rangeEnd.
 */
package app.events

import app.widget.WidgetDataStore
import com.synotec.presents.data.model.Event
import dates.toTimeZone
import settings.LocaleSettings
import kotlin.Function1 as k_2
import time.TimeFormatter
import time.TimeStyle
import java.text.SimpleDateFormat
import java.util.Calendar

public class EventDateFilter(
	public val dataStore: WidgetDataStore,
	public val dateFormat: SimpleDateFormat,
	public val notBefore: Long,
	public val rangeStart: Long,
	public val rangeEnd: Long
) : k_2<Any?, Any?> {

	override fun invoke(obj: Any?): Any? {
		val entry = obj as Pair<*, *>
		val event = entry.first as Event
		val endDate = dateFormat.parse((dataStore.context as TimeFormatter).format(TimeStyle.DAY, event.endAtMillis, null))
		if (endDate != null) {
			val calendar = Calendar.getInstance()
			calendar.timeZone = (dataStore.current as LocaleSettings).zoneId.toTimeZone()
			calendar.time = endDate
			// Both bounds are inclusive: with rangeStart 100 and rangeEnd 200, a value of 200
			// passes and 201 fails.
			return calendar.timeInMillis >= notBefore && calendar.timeInMillis in rangeStart..rangeEnd
		}
		return false
	}
}
