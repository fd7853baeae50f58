package app.events

import ads.AdConfig
import app.widget.WidgetDataStore
import app.widget2.EventWidgetItem
import com.synotec.presents.data.model.Event
import time.TimeFormatter
import time.TimeStyle
import events.AdState
import events.EventItem

public class EventItemMapper(public val dataStore: WidgetDataStore, public val mode: Int) : (Any?) -> Any? {

	/**
	 * Mode 0 wraps the event and ad state in a Pair, which every other mode unpacks.
	 */
	override fun invoke(obj: Any?): Any? {
		when (mode) {
			0 -> {
				val eventItem = obj as EventItem
				val adState = eventItem.resolveAdState(dataStore.store as AdConfig)
				return Pair(eventItem.event, adState)
			}

			else -> {
				val entry = obj as Pair<*, *>
				val event = entry.first as Event
				val adState = entry.second as AdState
				return EventWidgetItem(
					//The Id of the event
					itemId = event.itemId,

					//The title of the event
					title = event.title,

					//The location display tittle
					location = event.location?.title ?: "",

					//The formatted start time of the event
					startTime = (dataStore.context as TimeFormatter).format(TimeStyle.DATE_TIME, event.startAtMillis, null),

					//The formatted end time of the event
					endTime = (dataStore.context as TimeFormatter).format(TimeStyle.DATE_TIME, event.endAtMillis, null),

					allowAccess = adState.allowed
				)
			}
		}
	}
}
