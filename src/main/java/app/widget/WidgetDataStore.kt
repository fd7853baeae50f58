package app.widget

import ads.AdConfig
import android.content.Context
import app.config.readStringSetting
import app.data.EventRepository
import app.events.EventDateFilter
import app.events.EventItemMapper
import app.widget2.EventWidgetItem
import com.synotec.presents.data.model.Event
import data.WidgetItemIdKey
import dates.toTimeZone
import events.EventItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import settings.LocaleSettings
import time.TimeProvider
import time.TimeStyle

/** When the location SDK last stored each kind of sync data (null: not this run; [readTimestamp] reads the saved one). */
class WidgetDataStore @Inject constructor() {
    @JvmField var batchTimestamp: Long? = null
    @JvmField var stateTimestamp: Long? = null
    @JvmField var extraTimestamp: Long? = null

    /**
     * The schedule widget's role of this merged class: its time formatter ([context]), settings ([store]), the
     * festival's [LocaleSettings] ([current]) and the content [database].
     */
    @JvmField var context: Any? = null
    @JvmField var store: Any? = null
    @JvmField var current: Any? = null
    @JvmField var database: EventRepository? = null

    /** The title of the item that the settings' [WidgetItemIdKey] selects, or null. */
    suspend fun loadSelectedItemTitle(): String? {
        val itemId = readStringSetting(store as AdConfig, WidgetItemIdKey, null)?.trim()?.toIntOrNull() ?: return null
        return database!!.getItemsPage(itemId)?.title
    }

    /** The widget's rows by day: the stored events that end today (in the festival's zone) or later. */
    suspend fun loadWidgetEvents(): Map<String, List<EventWidgetItem>> {
        val dateFormat = SimpleDateFormat(TimeStyle.DAY.pattern, Locale.getDefault())
        dateFormat.timeZone = (current as LocaleSettings).zoneId.toTimeZone()
        val today = dateFormat.parse(dateFormat.format(Date(TimeProvider.clock.millis())))!!.time
        return loadEventsForDays(database!!.loadEvents(), today, Long.MIN_VALUE, Long.MAX_VALUE, dateFormat)
    }

    /**
     * [events] with their items' display settings ([EventItemMapper]) whose end day, as [dateFormat] reads it, is no
     * earlier than [notBefore] and within [rangeStart]..[rangeEnd] ([EventDateFilter]): widget rows by that day.
     */
    suspend fun loadEventsForDays(
        events: List<Event>, notBefore: Long, rangeStart: Long, rangeEnd: Long, dateFormat: SimpleDateFormat,
    ): Map<String, List<EventWidgetItem>> {
        val entries = events.map { EventItemMapper(this, 0)(EventItem(it, database!!.getItemsPage(it.itemId))) }
        val filter = EventDateFilter(this, dateFormat, notBefore, rangeStart, rangeEnd)
        return entries.filter { filter(it) == true }.groupBy(
            { dateFormat.format(Date(((it as Pair<*, *>).first as Event).endAtMillis)) },
            { EventItemMapper(this, 1)(it) as EventWidgetItem },
        )
    }

    /** Forgets the times, so the data counts as stale. */
    fun clear() {
        batchTimestamp = null
        stateTimestamp = null
        extraTimestamp = null
    }

    companion object {
        @JvmStatic
        fun readTimestamp(context: Context, key: String): Long? =
            context.getSharedPreferences("crowdconnected_sync", Context.MODE_PRIVATE).run {
                if (contains(key)) getLong(key, 0L) else null
            }
    }
}
