/*
 * Builds calendar week sections and home-screen widget data from item events, and one constructor
 * wires up the local database, content sync repository and HTTP client. The fields b through i are
 * untyped slots whose meaning depends on the constructor that filled them, and each method casts
 * them to the type it expects, so a method only works on an instance built for it. n groups events
 * into weeks and day keys and then picks a layout by mode, using g for per-day entries and d for
 * per-item summaries. k works out the current day window and passes it to j, which keeps at most
 * three widget events. The companion functions read and write one shared-preferences file.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package K0

import android.app.Application
import android.content.Context
import calendar.AllEventsMode
import calendar.CalendarMode
import calendar.DayGroup
import calendar.ItemMode
import calendar.WeekGroups
import calendar.WeeklyMode
import calendarmodel.CalendarEntry
import calendarmodel.DayEntry
import calendarmodel.EventWithItem
import calendarmodel.HighlightEntry
import calendarmodel.SummaryEntry
import calendarmodel.WeekSection
import callbacks.CapturingLambda
import com.synotec.presents.data.model.Item
import com.google.android.gms.internal.measurement.Z1_2
import comparators.ComparatorLambda
import app.core.Dispatcher
import config.DayStartOffsetKey
import config.SingleWeekKey
import config.WidgetItemKey
import core.DriverFactory
import core.EventGrouping
import core.buildItemEvents
import database.AppDatabase
import sql.LastUpdateTableQueries as DatabaseQueries
import app.database.AppDatabaseSchema as DatabaseSchema
import di.AppDependencies
import app.map.ui.ActionHandler as HeadersBlock
import attributes.ItemAttributes
import serialization.JsonProvider
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import app.actions.ActionLambda as IndexedLambda
import logging.Logger
import media.MediaType
import app.sync2.ContentSyncApiHeaders
import obfuscation.StringDecoder
import parsing.BooleanParser
import prefs.StoredState
import app.providers.AdsProvider
import app.data.SyncDependencies as ContentRepository
import providers.ContentSyncApi
import app.data.EventRepository as EventsProvider
import app.data.events
import app.data.ItemQueries as ItemsProvider
import app.logging.ErrorReporter
import selectors.SelectorLambda
import settings.ConfigValues
import sorting.EventSorter
import app.ordering.ItemOrderComparator as IntBlock
import app.bridge.CompositeHandler as DatabaseFiles
import support.SchemaValidator
import support.SeparatorDecoder
import app.db.entity.AppUtilities as DatabaseScoped
import syncdata.SyncState
import synchronization.ContentSyncFacade
import app.formatting.EventDateTimeFormatter as AegDateTimeFormatter
import time.DatePattern
import time.DateTimePattern
import time.DayKeyPattern
import time.DayNamePattern
import time.TimeProvider
import time.TimestampPattern
import timeformat.TimePattern
import widget.WidgetDataSource
import widget.WidgetEventFilter
import widget.WidgetEventMapper
import widgeterror.WidgetError
import app.widget2.WidgetConfiguration
import data.WidgetItemIdKey
import widgetsettings.WidgetSettings
import widgetsettings.WidgetVariantKey
import app.favorites.FavoriteStore as WidgetItemsStore
import com.squareup.sqldelight.db.SqlDriver
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.min

class f0_2 : WidgetDataSource {
    /**
     * Each fixed constructor sets its own tag (1, 4 or 5), and the copying constructor takes it
     * from the caller; toString ignores it.
     */
    val a: Int
    /**
     * Read as AdsProvider by d, h and n, as the stored-item source by k, and as a cached
     * preference string by v.
     */
    var b: Any? = null
    var c: Any? = null
    /**
     * Read as ItemsProvider by d, as WidgetSettings by i, k and l, and as a cached preference
     * string by t; the dependencies constructor stores the database here.
     */
    var d: Any? = null
    /**
     * Read as the date-time formatter by h and as ItemsProvider by j and l.
     */
    @JvmField var e: Any? = null
    /**
     * Read as EventSorter by d and n, and as the events source by j.
     */
    var f: Any? = null
    /**
     * Read as EventGrouping by g and n, and as the JSON provider by i.
     */
    var g: Any? = null
    /**
     * Read as Context by d and n, for localized titles.
     */
    var h: Any? = null
    /**
     * Read as the shared Calendar by n and as the error reporter by i and l.
     */
    var i: Any? = null

    /**
     * Leaves every slot null, so any method that casts a slot to a non-null type fails on such an
     * instance.
     */
    constructor() {
        a = 1
    }

    /**
     * Copies every slot as given, with no checks on their types.
     */
    constructor(b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, g: Any?, h: Any?, i: Any?, a: Int) {
        this.a = a
        this.b = b
        this.c = c
        this.d = d
        this.e = e
        this.f = f
        this.g = g
        this.h = h
        this.i = i
    }

    constructor(
        adsProvider: AdsProvider,
        timeProvider: TimeProvider,
        itemsProvider: ItemsProvider,
        aegDateTimeFormatter: AegDateTimeFormatter,
        sorter: EventSorter,
        grouping: EventGrouping,
        context: Context
    ) {
        a = 5
        b = adsProvider
        c = timeProvider
        d = itemsProvider
        e = aegDateTimeFormatter
        f = sorter
        g = grouping
        h = context
        // Monday as the first day of the week and an English locale fix how n counts WEEK_OF_YEAR,
        // whatever the device settings; the time zone comes from configuration.
        val locale = Locale.ENGLISH
        val calendar = Calendar.getInstance(ConfigValues.timeZone(adsProvider), locale)
        calendar.firstDayOfWeek = Calendar.MONDAY
        i = calendar
    }

    /**
     * Opens or creates the database, makes sure its schema exists, and builds the sync stack on
     * top of it.
     */
    constructor(dependencies: AppDependencies) {
        a = 4
        b = dependencies
        val application = dependencies.application
        val databaseFiles = dependencies.databaseFiles
        val driverFactory = DriverFactory(application, databaseFiles)
        c = driverFactory.driver()
        val driver = driverFactory.driver()
        // The database is cached on the factory so that a second lookup through the same factory
        // reuses it.
        var database = driverFactory.database
        if (database == null) {
            database = AppDatabase(driver)
            driverFactory.database = database
        }
        val metadataQueries = database.metadataQueries
        val schema = DatabaseSchema
        try {
            // When the database file is not found, the cached copy is copied in first; schema
            // validation runs in both cases.
            if (!(databaseFiles.delegate as Application).getDatabasePath("").exists()) {
                Logger.log("Local database doesn't exist. Copying...")
                databaseFiles.copyCachedDatabase()
            } else {
                Logger.log("Local database exists. No need to copy.")
            }
            SchemaValidator.validate(database)
        } catch (error: Exception) {
            Logger.log("Schema is invalid =(")
            metadataQueries.reset()
        } finally {
            Logger.log("Database tables creation...")
            schema.create(driver)
            Logger.log("Database tables created.")
        }
        d = database
        val syncState = SyncState(metadataQueries, c as SqlDriver)
        val deps = b as AppDependencies
        val headers = deps.contentSyncApiHeaders
        // The client is configured by hand: content negotiation, engine options, logging, and
        // default request headers taken from the sync API headers.
        val config = HttpClientConfig<OkHttpConfig>()
        config.install(ContentNegotiation, IndexedLambda(23) as ContentNegotiationConfig.() -> Unit)
        config.engine(IndexedLambda(25) as OkHttpConfig.() -> Unit)
        config.install(Logging, IndexedLambda(22) as LoggingConfig.() -> Unit)
        val headersBlock = HeadersBlock(4, headers)
        config.install(DefaultRequest, CapturingLambda(14, headersBlock))
        // The engine block registered above is applied to a fresh OkHttpConfig before the engine
        // is built from it.
        val engineConfig = OkHttpConfig()
        config.engineConfig.invoke(engineConfig)
        val engine = OkHttpEngine(engineConfig)
        val client = HttpClient(engine, config)
        val job = client.coroutineContext.get(Job)!!
        // the engine is released once the client's job completes
        job.invokeOnCompletion(CapturingLambda(9, engine))
        val firstTask = com.google.firebase.messaging.g_2(28, client)
        val secondTask = com.google.firebase.messaging.g_2(29)
        val syncApi = deps.contentSyncApi
        val scopedApi = DatabaseScoped(database, syncApi)
        val contentQueries = database.contentQueries
        val firstFiles = DatabaseFiles(contentQueries)
        val secondFiles = DatabaseFiles(contentQueries)
        val reporter = Dispatcher(secondFiles, metadataQueries, this)
        // The repository receives both tasks, the scoped API, one of the content-query wrappers, a
        // dispatcher that holds this instance, and the sync state.
        val repository = ContentRepository(firstTask, secondTask, scopedApi, firstFiles, reporter, syncState)
        val scopedRepository = DatabaseScoped(database, repository)
        e = scopedRepository
        f = ContentSyncFacade(scopedRepository)
        g = IntBlock(21)
        h = Z1_2(b as AppDependencies, MediaType.OTHER)
        i = Z1_2(b as AppDependencies, MediaType.IMAGES)
    }

    /**
     * Builds one section per week, each with a summary entry followed by its day entries, and
     * drops entries whose events have all passed. Related items that appear in no summary are then
     * added to every summary with an empty event list. For example, with related items A and B
     * where only A has events, B is added with an empty list to each summary that has an item map.
     * Summaries whose map is null stay null.
     */
    suspend fun d(item: Item, groups: WeekGroups): List<WeekSection> {
        val relatedItems = (d as ItemsProvider).getKeywords(item.id)
        val summaryTitle = (h as Context).getString(2132082742).uppercase(Locale.ROOT)
        val sections = groups.weeks.mapIndexed { index, week ->
            val days = g(groups.days, week)
            val events = days.flatMap { it.events }
            val sortedEvents = (f as EventSorter).sort(events)
            val itemEvents = buildItemEvents(item, relatedItems, d as ItemsProvider, sortedEvents)
            // The summary entry always comes first, and its events are the week's events after
            // sorting.
            val entries = listOf<CalendarEntry>(SummaryEntry(itemEvents, sortedEvents, summaryTitle)) + days
            // An entry is kept when at least one of its events has not passed; an entry with no
            // events is dropped.
            val visibleEntries = entries.filter { entry ->
                entry.events.any { !it.state(b as AdsProvider).isPassed }
            }
            val number = index + 1
            val title = (h as Context).getString(2132083287, number)
            WeekSection(number, title, visibleEntries)
        }
        val summaries = sections.flatMap { it.entries.filterIsInstance<SummaryEntry>() }
        // Items are matched by title, not id, so two items sharing a title count as one.
        val usedItems = summaries.flatMap { it.itemEvents?.keys ?: emptySet() }
        val usedTitles = usedItems.map { it.title }
        // related items without events still get an empty entry in every summary
        val missingItems = relatedItems.filter { !it.title.isBlank() && !usedTitles.contains(it.title) }
        return sections.map { section ->
            val entries = section.entries.map { entry ->
                if (entry !is SummaryEntry) {
                    // Day entries are copied unchanged so every returned section holds new entry
                    // objects.
                    entry.copy()
                } else {
                    val itemEvents = entry.itemEvents?.toMutableMap()?.apply {
                        for (missing in missingItems) {
                            put(missing, emptyList())
                        }
                    }
                    entry.copy(itemEvents = itemEvents)
                }
            }
            WeekSection(section.number, section.title, entries)
        }
    }

    /**
     * Builds the day entries for one week, in the map's insertion order. Inside each day, events
     * are bucketed by the text of their start date and time in a sorted map, so buckets follow
     * string order. Each bucket is sorted by the grouping's sorter. A day is flagged as today when
     * its key equals the shifted key of the current time.
     */
    fun g(days: LinkedHashMap<String, DayGroup>, week: Int): ArrayList<DayEntry> {
        val today = h(System.currentTimeMillis(), DayKeyPattern)
        val weekDays = days.filter { it.value.week == week }
        val result = ArrayList<DayEntry>(weekDays.size)
        for ((key, day) in weekDays) {
            val grouping = g as EventGrouping
            val bySlot = day.events.groupByTo(sortedMapOf<String, MutableList<EventWithItem>>()) { event ->
                val formatter = grouping.formatter
                formatter.format(DatePattern, event.event.startAtMillis, null) + " " +
                    formatter.format(TimePattern, event.event.startAtMillis, null)
            }
            val sortedEvents = bySlot.flatMap { (_, slotEvents) -> grouping.sorter.sort(slotEvents) }
            result.add(DayEntry(key, day.dayName, day.date, sortedEvents, key == today))
        }
        return result
    }

    /**
     * The configured offset is in minutes. For example, with an offset of 240, an event at 02:00
     * is formatted as 22:00 on the previous day, so its day key is that earlier date.
     */
    fun h(millis: Long, pattern: DateTimePattern): String {
        // shift by the configured start of day so that early hours belong to the previous day
        val localMillis = millis - TimeUnit.MINUTES.toMillis(
            ConfigValues.intValue(b as AdsProvider, DayStartOffsetKey).toLong()
        )
        return (e as AegDateTimeFormatter).format(pattern, localMillis, null)
    }

    /**
     * Parses a widget configuration from JSON and, when the stored variant setting is an integer,
     * overrides the configuration's variant with it. For example, "3" gives variant 3, and a
     * non-numeric value keeps the parsed variant.
     */
    override fun i(text: String): WidgetConfiguration? {
        try {
            val provider = g as JsonProvider
            val configuration = try {
                provider.json.decodeFromString(WidgetConfiguration.serializer().nullable, text)
            } catch (error: IllegalArgumentException) {
                Timber.e(error, "Invalid JSON string: $text")
                null
            } catch (error: ClassCastException) {
                Timber.e(error, "Invalid JSON string: $text")
                null
            }
            val settings = d as WidgetSettings
            val key = WidgetVariantKey
            val value = ConfigValues.stringValue(settings.provider, key, key.default)
            val variant = value?.toIntOrNull()
            return if (configuration != null && variant != null) {
                configuration.copy(variant = variant)
            } else {
                configuration
            }
        } catch (error: SerializationException) {
            (i as ErrorReporter).report(WidgetError("Widget configuration parsing error: ${error.message}"))
            return null
        }
    }

    /**
     * Gathers the events of every given item, each paired with its item page, then maps them,
     * drops those matched by the predicate, and keeps those inside the day window. It sorts the
     * rest and returns the first three after a final mapping. With no item ids it returns an empty
     * list.
     */
    suspend fun j(
        itemIds: List<Int>,
        now: Long,
        dayStart: Long,
        dayEnd: Long,
        format: SimpleDateFormat
    ): List<*> {
        val allEvents = ArrayList<EventWithItem>()
        for (itemId in itemIds) {
            val events = (f as EventsProvider).events(itemId)
            allEvents.addAll(events.map { EventWithItem(it, (e as ItemsProvider).getItemsPage(it.itemId)) })
        }
        return allEvents.asSequence()
            .map(WidgetEventMapper(this, 0))
            .filterNot(IndexedLambda(6) as (Any?) -> Boolean)
            .filter(WidgetEventFilter(this, format, now, dayStart, dayEnd))
            .sortedWith(ComparatorLambda(2, SelectorLambda(7)))
            .take(3)
            .map(WidgetEventMapper(this, 1))
            .toList()
    }

    override suspend fun k(): List<*> {
        // When the id flow ends without emitting, the list is empty and so is the result.
        val itemIds = (b as WidgetItemsStore).itemIds().firstOrNull() ?: emptyList()
        val calendar = Calendar.getInstance()
        calendar.timeZone = ConfigValues.timeZone((d as WidgetSettings).provider)
        val now = calendar.timeInMillis
        val startCalendar = Calendar.getInstance()
        startCalendar.timeZone = calendar.timeZone
        startCalendar.timeInMillis = now
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        // The day-start offset is set as minutes past midnight, and the lenient Calendar rolls
        // larger values into hours: 240 gives 04:00 on the current date, even when the current
        // time is earlier.
        startCalendar.set(Calendar.MINUTE, ConfigValues.intValue((d as WidgetSettings).provider, DayStartOffsetKey))
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        val dayStart = startCalendar.timeInMillis
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = dayStart
        // The window is exactly 24 hours from dayStart.
        endCalendar.add(Calendar.HOUR, 24)
        val dayEnd = endCalendar.timeInMillis
        val format = SimpleDateFormat(TimestampPattern.pattern, Locale.getDefault())
        return j(itemIds, now, dayStart, dayEnd, format)
    }

    /**
     * Returns the configured item's widget attribute text, or null. A missing or non-numeric item
     * id, or a missing item or attribute, is reported as a widget error.
     */
    override suspend fun l(): String? {
        val settings = d as WidgetSettings
        val key = WidgetItemIdKey
        val defaultValue = key.default
        val value = ConfigValues.stringValue(settings.provider, key, defaultValue)
        val itemId = value?.toIntOrNull()
        if (itemId == null) {
            (i as ErrorReporter).report(WidgetError("Widget configuration item id not found"))
            return null
        }
        val item = (e as ItemsProvider).getItemsPage(itemId)
        val text = if (item != null) ItemAttributes.value(item, WidgetItemKey, null) else null
        if (text == null) {
            (i as ErrorReporter).report(WidgetError("Widget configuration item not found"))
        }
        return text
    }

    /**
     * Groups events by week and by shifted day key, then builds sections for the mode. Every event
     * adds its week, even when itemIds filters it out of the days, so weeks can have no days; the
     * final filter drops their empty sections. A null itemIds keeps every event.
     */
    suspend fun n(
        item: Item,
        events: List<EventWithItem>,
        mode: CalendarMode,
        itemIds: List<Int>?
    ): List<WeekSection> {
        val ads = b as AdsProvider
        // When the single-week setting parses as true, every event goes to week 0 and a single
        // week results; a missing value means false.
        val singleWeek = BooleanParser.parse(ConfigValues.stringValue(ads, SingleWeekKey, null), false)
        val weeks = LinkedHashSet<Int>()
        val days = LinkedHashMap<String, DayGroup>()
        for (entry in events.sortedBy { it.event.startAtMillis }) {
            val startAtMillis = entry.event.startAtMillis
            // The calendar in slot i is reused and its time overwritten on each event.
            val calendar = i as Calendar
            calendar.timeInMillis = startAtMillis
            val week = if (singleWeek) 0 else calendar.get(Calendar.WEEK_OF_YEAR)
            weeks.add(week)
            val event = entry.event
            if (itemIds == null || itemIds.contains(event.itemId)) {
                val eventStart = event.startAtMillis
                val dayKey = h(eventStart, DayKeyPattern)
                if (days.containsKey(dayKey)) {
                    days.getValue(dayKey).events.add(entry)
                } else {
                    val locale = Locale.ROOT
                    // Capitalises only the first letter, for example MONDAY becomes Monday; an
                    // empty name is left as it is.
                    var dayName = h(eventStart, DayNamePattern).lowercase(locale)
                    if (dayName.length > 0) {
                        dayName = dayName[0].toString().uppercase(locale) + dayName.substring(1)
                    }
                    val date = h(eventStart, DatePattern)
                    days[dayKey] = DayGroup(week, dayName, date, arrayListOf(entry))
                }
            }
        }
        val groups = WeekGroups(weeks, days)
        // ItemMode builds per-item summaries, AllEventsMode returns one section with a single
        // summary of all sorted events, and WeeklyMode splits each day into passed, ongoing and
        // upcoming events.
        val sections: List<WeekSection> = when (mode) {
            is ItemMode -> d(item, groups)
            AllEventsMode -> {
                if (days.isEmpty()) {
                    emptyList()
                } else {
                    val title = (h as Context).getString(2132082742).uppercase(Locale.ROOT)
                    val allEvents = days.flatMap { it.value.events }
                    val sortedEvents = (f as EventSorter).sort(allEvents)
                    listOf(WeekSection(1, title, listOf(SummaryEntry(emptyMap(), sortedEvents, title))))
                }
            }
            WeeklyMode -> {
                val context = h as Context
                val sorter = f as EventSorter
                weeks.mapIndexed { index, week ->
                    val number = index + 1
                    val passedEvents = ArrayList<EventWithItem>()
                    var entries: List<CalendarEntry> = g(groups.days, week).mapNotNull { day ->
                        val ongoingEvents = ArrayList<EventWithItem>()
                        // Upcoming events keep their day order, and ongoing ones are sorted and
                        // placed after them; a day left with no events is dropped.
                        val upcomingEvents = day.events.mapNotNull { event ->
                            val state = event.state(ads)
                            if (state.isPassed) {
                                passedEvents.add(event)
                                null
                            } else if (state.isOngoing) {
                                ongoingEvents.add(event)
                                null
                            } else {
                                event
                            }
                        }
                        day.copy(events = upcomingEvents + sorter.sort(ongoingEvents))
                            .takeIf { it.events.isNotEmpty() }
                    }
                    // Passed events from the whole week go into a single highlight entry at the
                    // end. Those that are not ongoing are sorted by the grouping comparator and
                    // come before the sorted ongoing ones.
                    if (passedEvents.isNotEmpty()) {
                        val title = context.getString(2132083249)
                        val grouping = g as EventGrouping
                        val (notOngoing, ongoing) = passedEvents.partition {
                            !it.state(grouping.adsProvider).isOngoing
                        }
                        val sortedPassed = notOngoing.sortedWith(ComparatorLambda(7, grouping)) +
                            grouping.sorter.sort(ongoing)
                        entries = entries + HighlightEntry(null, sortedPassed, title)
                    }
                    val label = context.getString(2132083287, number)
                    WeekSection(number, label, entries)
                }.filter { it.entries.isNotEmpty() }
            }
        }
        return sections.filter { it.entries.isNotEmpty() }
    }

    /**
     * Loads the stored string into slot d on first use, then splits it with the decoded separator.
     * Exactly four parts produce a state: an int, two booleans and a long. Any other count gives
     * null, and bad numbers throw NumberFormatException. toBoolean is true only for "true" in any
     * letter case.
     */
    fun t(context: Context): StoredState? {
        if ((d as String?) == null) {
            d = f0_2.w(context, StringDecoder.decode(""))
        }
        val stored = d as String?
        var state: StoredState? = null
        if (stored != null) {
            val parts = Pattern.compile(SeparatorDecoder.decode("")).split(stored)
            if (parts.size == 4) {
                state = StoredState(
                    parts[0].toInt(),
                    parts[1].toBoolean(),
                    parts[2].toBoolean(),
                    parts[3].toLong()
                )
            }
        }
        return state
    }

    override fun toString(): String {
        return when (a) {
            else -> super.toString()
        }
    }

    /**
     * Loads the preference string into slot b on first use; while it stays null, every call reads
     * the preferences again.
     */
    fun v(context: Context): String? {
        if ((b as String?) == null) {
            b = f0_2.w(context, StringDecoder.decode(""))
        }
        return b as String?
    }

    companion object {
        @JvmStatic
        fun a(context: Context, key: String) {
            // All companion functions use the same private preferences file; apply writes it in
            // the background.
            val editor = context.getSharedPreferences(StringDecoder.decode(""), 0).edit()
            editor.remove(key)
            editor.apply()
        }

        @JvmStatic
        fun b(context: Context, key: String, value: String) {
            val editor = context.getSharedPreferences(StringDecoder.decode(""), 0).edit()
            editor.putString(key, value)
            editor.apply()
        }

        @JvmStatic
        fun u(context: Context, key: String): Long? {
            // A stored 0 and a missing key both return null.
            val value = context.getSharedPreferences(StringDecoder.decode(""), 0).getLong(key, 0L)
            if (value == 0L) {
                return null
            }
            return value
        }

        @JvmStatic
        fun w(context: Context, key: String): String? {
            // Returns null when the key is absent.
            return context.getSharedPreferences(StringDecoder.decode(""), 0).getString(key, null)
        }

        @JvmStatic
        fun x(context: Context, key: String, value: Long?) {
            val editor = context.getSharedPreferences(StringDecoder.decode(""), 0).edit()
            // A null value throws NullPointerException before anything is written.
            editor.putLong(key, value!!)
            editor.apply()
        }
    }
}
