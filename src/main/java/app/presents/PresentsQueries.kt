package app.presents

import app.data.EventRepository
import app.data.ItemQueries
import app.item.state.ItemImageState.DayIndicatorItemImage
import app.layout.LayoutStyle
import app.topic.TopicSubscriptionRepository
import app.widget.WidgetDataStore
import com.synotec.presents.data.model.Event
import com.synotec.presents.data.model.Item
import events.EventItem
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// What the presents loaders read of the built data classes.

/** The stored events of schedule [scheduleId] by start time; all of them for a null id. */
suspend fun EventRepository.getEvents(scheduleId: Long?): List<Event> =
    loadEvents().filter { scheduleId == null || it.scheduleId == scheduleId }

/** Item [id] when the content holds it and the user's topic subscriptions show it, else null. */
suspend fun findVisibleItem(items: ItemQueries, id: Int, topics: TopicSubscriptionRepository): Item? =
    items.getItemsPage(id)?.takeIf { topics.isItemVisible(it) }

/** The day pills of [events]' days (in [style]), in start order; the pill of [selectedDay] (its label) is selected. */
fun WidgetDataStore.buildEventGroups(item: Item, events: List<EventItem>, style: LayoutStyle, selectedDay: String?): List<DayIndicatorItemImage> =
    events.map { DAY.format(Instant.ofEpochMilli(it.event.startAtMillis).atZone(ZoneId.systemDefault())) }.distinct()
        .map { DayIndicatorItemImage(it, it == selectedDay) }

private val DAY = DateTimeFormatter.ofPattern("EEE d")
