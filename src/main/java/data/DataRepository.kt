package data

import app.config.readStringSetting
import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter
import java.time.ZoneId
import javax.inject.Inject
import model.ScheduleEntry
import preferences.StringPreference
import widget.WidgetDataSource

/** App-domain setting: the item whose "WidgetConfiguration" property (config.WidgetItemKey) configures the my-schedule widget. */
object WidgetItemIdKey : StringPreference("WidgetItemId", null)

/** App-domain setting: "true" shows no countdown before the weekends. */
object WidgetCountdownDisabledKey : StringPreference("WidgetCountdownDisabled", "false")

/** The my-schedule widget's data: what its data source ([WidgetDataSource]) reads from the content, the festival's zone. */
class DataRepository @Inject constructor(
    private val source: WidgetDataSource,
    private val settings: KeywordNormalizer,
    private val formatter: EventDateTimeFormatter,
) {
    /** The configuration text of the item the [WidgetItemIdKey] setting names; null (reported) when missing. */
    suspend fun getTextForWidget(): String? = source.l()

    fun isCountdownDisabled(): Boolean = readStringSetting(settings, WidgetCountdownDisabledKey, null).toBoolean()

    /** The festival's zone (the "TimeZone" setting, else the device's). */
    fun getFestivalTimeZone(): ZoneId? = formatter.timeZone().toZoneId()

    /** The user's favourite events of today not over yet, first three by start. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getScheduleItems(): List<ScheduleEntry> = source.k() as List<ScheduleEntry>
}
