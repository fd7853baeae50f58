package data

import app.config.readStringSetting
import app.data.EventRepository
import app.data.KeywordNormalizer
import app.favorites.FavoriteStore
import app.formatting.EventDateTimeFormatter
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import model.ScheduleEntry
import preferences.StringPreference
import time.TimeProvider
import timber.log.Timber

/** App-domain setting: the item whose [WidgetConfigurationKey] property configures the my-schedule widget. */
object WidgetItemIdKey : StringPreference("WidgetItemId", null)

/** App-domain setting: "true" shows no countdown before the weekends. */
object WidgetCountdownDisabledKey : StringPreference("WidgetCountdownDisabled", "false")

/** The widget item's property holding the widget's configuration ([model.Schedule] as JSON). */
const val WidgetConfigurationKey = "WidgetConfiguration"

/** The my-schedule widget's data from the content: its configuration, the festival's zone, today's favourites. */
class DataRepository @Inject constructor(
    private val events: EventRepository,
    private val favorites: FavoriteStore,
    private val settings: KeywordNormalizer,
    private val formatter: EventDateTimeFormatter,
) {
    /** The configuration text of the item the [WidgetItemIdKey] setting names; null (logged) when missing. */
    suspend fun getTextForWidget(): String? {
        val itemId = readStringSetting(settings, WidgetItemIdKey, null)?.trim()?.toIntOrNull()
            ?: return null.also { Timber.w("Widget configuration item id not found") }
        return events.getItemsPage(itemId)?.extraProperties?.get(WidgetConfigurationKey)
            ?: null.also { Timber.w("Widget configuration item not found") }
    }

    fun isCountdownDisabled(): Boolean = readStringSetting(settings, WidgetCountdownDisabledKey, null).toBoolean()

    /** The festival's zone (the "TimeZone" setting, else the device's). */
    fun getFestivalTimeZone(): ZoneId? = formatter.timeZone().toZoneId()

    /** The user's favourite events not over yet that start before the festival day ends, first three by start. */
    suspend fun getScheduleItems(): List<ScheduleEntry> {
        val now = TimeProvider.clock.millis()
        val zone = formatter.timeZone().toZoneId()
        val dayEnd = ZonedDateTime.now(TimeProvider.clock).withZoneSameInstant(zone).toLocalDate().plusDays(1)
            .atStartOfDay(zone).toInstant().toEpochMilli()
        val favoriteIds = favorites.loadFavoriteIds().map { it.favoriteId.id }.toSet()
        return events.loadEvents().filter { it.itemId in favoriteIds && it.endAtMillis > now && it.startAtMillis < dayEnd }
            .sortedBy { it.startAtMillis }.take(3).map {
                ScheduleEntry(it.itemId, it.title, it.location?.title, formatter.formatTime(it.startAtMillis),
                    formatter.formatTime(it.endAtMillis), it.imageUrl.ifEmpty { null })
            }
    }
}
