package K0

import android.app.Application
import android.content.Context
import blocks.ChainedBlock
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
import config.DayStartOffsetKey
import config.SingleWeekKey
import config.WidgetItemKey
import core.DriverFactory
import core.EventGrouping
import core.buildItemEvents
import database.AppDatabase
import database.DatabaseQueries
import database.DatabaseSchema
import di.AppDependencies
import headers.HeadersBlock
import items.ItemAttributes
import json.JsonProvider
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import lambdas.IndexedLambda
import logging.Logger
import media.MediaType
import network.ContentSyncApiHeaders
import obfuscation.StringDecoder
import parsing.BooleanParser
import prefs.StoredState
import providers.AdsProvider
import providers.ContentRepository
import providers.ContentSyncApi
import providers.EventsProvider
import providers.ItemsProvider
import reporting.ErrorReporter
import selectors.SelectorLambda
import settings.ConfigValues
import sorting.EventSorter
import sorting.IntBlock
import storage.DatabaseFiles
import support.SchemaValidator
import support.SeparatorDecoder
import syncdata.DatabaseScoped
import syncdata.SyncState
import synchronization.ContentSyncFacade
import time.AegDateTimeFormatter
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
import widgetsettings.WidgetItemIdKey
import widgetsettings.WidgetSettings
import widgetsettings.WidgetVariantKey
import widgetstore.WidgetItemsStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.min

class f0_2 : WidgetDataSource {
    val a: Int
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
    var g: Any? = null
    var h: Any? = null
    var i: Any? = null

    constructor() {
        a = 1
    }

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

    constructor(layoutNode: H_2) {
        a = 0
        b = layoutNode
        val innerCoordinator = t_2(layoutNode)
        c = innerCoordinator
        d = innerCoordinator
        e = innerCoordinator.P
        f = e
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
        val locale = Locale.ENGLISH
        val calendar = Calendar.getInstance(ConfigValues.timeZone(adsProvider), locale)
        calendar.firstDayOfWeek = Calendar.MONDAY
        i = calendar
    }

    constructor(dependencies: AppDependencies) {
        a = 4
        b = dependencies
        val application = dependencies.application as Application
        val databaseFiles = dependencies.databaseFiles as DatabaseFiles
        val driverFactory = DriverFactory(application, databaseFiles)
        c = driverFactory.driver()
        val driver = driverFactory.driver()
        var database = driverFactory.database as AppDatabase?
        if (database == null) {
            database = AppDatabase(driver)
            driverFactory.database = database
        }
        val metadataQueries = database.metadataQueries as DatabaseQueries
        val schema = DatabaseSchema
        try {
            if (!(databaseFiles.application as Application).getDatabasePath("").exists()) {
                Logger.log("Local database doesn't exist. Copying...")
                databaseFiles.copyDatabase()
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
        val syncState = SyncState(metadataQueries, c as Dc.k_2)
        val deps = b as AppDependencies
        val headers = deps.contentSyncApiHeaders as ContentSyncApiHeaders
        val config = Zc.g_2<dd.c_2>()
        config.a(fd.g_2.c, IndexedLambda(23))
        config.d = ChainedBlock(config.d, IndexedLambda(25))
        config.a(gd.k_2.e, IndexedLambda(22))
        val headersBlock = HeadersBlock(4, headers)
        config.a(ed.f_2.b, CapturingLambda(14, headersBlock))
        val engineConfig = dd.c_2()
        engineConfig.a = dd.a_2.f
        config.d.invoke(engineConfig)
        val engine = dd.i_2(engineConfig)
        val client = Zc.d_2(engine, config)
        val job = client.g.T(tf.x_2.e)!!
        // the engine is released once the client's job completes
        (job as tf.h0_2).h(CapturingLambda(9, engine))
        val firstTask = com.google.firebase.messaging.g_2(28, client)
        val secondTask = com.google.firebase.messaging.g_2(29)
        val syncApi = deps.contentSyncApi as ContentSyncApi
        val scopedApi = DatabaseScoped(database, syncApi)
        val contentQueries = database.contentQueries as DatabaseQueries
        val firstFiles = DatabaseFiles(contentQueries)
        val secondFiles = DatabaseFiles(contentQueries)
        val reporter = ErrorReporter(secondFiles, metadataQueries, this)
        val repository = ContentRepository(firstTask, secondTask, scopedApi, firstFiles, reporter, syncState)
        val scopedRepository = DatabaseScoped(database, repository)
        e = scopedRepository
        f = ContentSyncFacade(scopedRepository)
        g = IntBlock(21)
        h = Z1_2(b as AppDependencies, MediaType.OTHER)
        i = Z1_2(b as AppDependencies, MediaType.IMAGES)
    }

    suspend fun d(item: Item, groups: WeekGroups): List<WeekSection> {
        val relatedItems = (d as ItemsProvider).relatedItems(item.id)
        val summaryTitle = (h as Context).getString(2132082742).uppercase(Locale.ROOT)
        val sections = groups.weeks.mapIndexed { index, week ->
            val days = g(groups.days, week)
            val events = days.flatMap { it.events }
            val sortedEvents = (f as EventSorter).sort(events)
            val itemEvents = buildItemEvents(item, relatedItems, d as ItemsProvider, sortedEvents)
            val entries = listOf<CalendarEntry>(SummaryEntry(itemEvents, sortedEvents, summaryTitle)) + days
            val visibleEntries = entries.filter { entry ->
                entry.events.any { !it.state(b as AdsProvider).isPassed }
            }
            val number = index + 1
            val title = (h as Context).getString(2132083287, number)
            WeekSection(number, title, visibleEntries)
        }
        val summaries = sections.flatMap { it.entries.filterIsInstance<SummaryEntry>() }
        val usedItems = summaries.flatMap { it.itemEvents?.keys ?: emptySet() }
        val usedTitles = usedItems.map { it.title }
        // related items without events still get an empty entry in every summary
        val missingItems = relatedItems.filter { !it.title.isBlank() && !usedTitles.contains(it.title) }
        return sections.map { section ->
            val entries = section.entries.map { entry ->
                if (entry !is SummaryEntry) {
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

    fun h(millis: Long, pattern: DateTimePattern): String {
        // shift by the configured start of day so that early hours belong to the previous day
        val localMillis = millis - TimeUnit.MINUTES.toMillis(
            ConfigValues.intValue(b as AdsProvider, DayStartOffsetKey).toLong()
        )
        return (e as AegDateTimeFormatter).format(pattern, localMillis, null)
    }

    override fun i(text: String): WidgetConfiguration? {
        try {
            val provider = g as JsonProvider
            val configuration = try {
                provider.json.decodeFromString(WidgetConfiguration.serializer().nullable, text)
            } catch (error: IllegalArgumentException) {
                ng.c_2.a.f(error, "Invalid JSON string: $text")
                null
            } catch (error: ClassCastException) {
                ng.c_2.a.f(error, "Invalid JSON string: $text")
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
            allEvents.addAll(events.map { EventWithItem(it, (e as ItemsProvider).item(it.itemId)) })
        }
        return allEvents.asSequence()
            .map(WidgetEventMapper(this, 0))
            .filterNot(IndexedLambda(6))
            .filter(WidgetEventFilter(this, format, now, dayStart, dayEnd))
            .sortedWith(ComparatorLambda(2, SelectorLambda(7)))
            .take(3)
            .map(WidgetEventMapper(this, 1))
            .toList()
    }

    override suspend fun k(): List<*> {
        val itemIds = (b as WidgetItemsStore).itemIds().firstOrNull() ?: emptyList()
        val calendar = Calendar.getInstance()
        calendar.timeZone = ConfigValues.timeZone((d as WidgetSettings).provider)
        val now = calendar.timeInMillis
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = now
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, ConfigValues.intValue((d as WidgetSettings).provider, DayStartOffsetKey))
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        val dayStart = startCalendar.timeInMillis
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = dayStart
        endCalendar.add(Calendar.HOUR, 24)
        val dayEnd = endCalendar.timeInMillis
        val format = SimpleDateFormat(TimestampPattern.pattern, Locale.getDefault())
        return j(itemIds, now, dayStart, dayEnd, format)
    }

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
        val item = (e as ItemsProvider).item(itemId)
        val text = if (item != null) ItemAttributes.value(item, WidgetItemKey, null) else null
        if (text == null) {
            (i as ErrorReporter).report(WidgetError("Widget configuration item not found"))
        }
        return text
    }

    fun m(mask: Int): Boolean {
        return (mask and (f as l0.o_2).g) != 0
    }

    suspend fun n(
        item: Item,
        events: List<EventWithItem>,
        mode: CalendarMode,
        itemIds: List<Int>?
    ): List<WeekSection> {
        val ads = b as AdsProvider
        val singleWeek = BooleanParser.parse(ConfigValues.stringValue(ads, SingleWeekKey, null), false)
        val weeks = LinkedHashSet<Int>()
        val days = LinkedHashMap<String, DayGroup>()
        for (entry in events.sortedBy { it.event.startAtMillis }) {
            val startAtMillis = entry.event.startAtMillis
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

    fun o() {
        var coordinator = d as l0_2
        val inner: l0_2 = c as t_2
        while (coordinator !== inner) {
            coordinator.Y0()
            coordinator = coordinator.p!!
        }
        inner.Y0()
        var node = f as l0.o_2?
        while (node != null) {
            node.C0()
            if (node.l_2) {
                if (!node.q) {
                    H0.a_2.b("autoInvalidateInsertedNode called on unattached node")
                }
                m0_2.a(node, -1, 1)
            }
            if (node.m_2) {
                m0_2.c(node)
            }
            node.l_2 = false
            node.m_2 = false
            node = node.i
        }
    }

    fun p() {
        var node: l0.o_2? = e as B0_2
        while (node != null) {
            if (node.q) {
                node.D0()
            }
            node = node.h
        }
        val outer = d as l0_2
        var coordinator: l0_2 = c as t_2
        while (coordinator !== outer) {
            coordinator.I?.g()
            coordinator.I = null
            coordinator = coordinator.q!!
        }
        outer.I?.g()
        outer.I = null
    }

    fun q(
        offset: Int,
        before: b0.b_2<l0.n_2>,
        after: b0.b_2<l0.n_2>,
        tail: l0.o_2,
        shouldAttach: Boolean
    ) {
        var differ = i as e0_2?
        if (differ == null) {
            differ = e0_2(this, tail, offset, before, after, shouldAttach)
            i = differ
        } else {
            differ.a = tail
            differ.b = offset
            differ.c = before
            differ.d = after
            differ.e = shouldAttach
        }
        val oldSize = before.f - offset
        val newSize = after.f - offset
        val maxLength = (oldSize + newSize + 1) / 2
        val diagonals = u_2(maxLength * 3)
        val stack = u_2(maxLength * 4)
        stack.e(0, oldSize, 0, newSize)
        val arraySize = maxLength * 2 + 1
        val forward = IntArray(arraySize)
        val backward = IntArray(arraySize)
        val snake = IntArray(5)
        // Myers diff: split ranges at their middle snake until none is left
        while (true) {
            val top = stack.b
            if (top == 0) {
                break
            }
            val values = stack.a
            stack.b = top - 1
            val newEnd = values[top - 1]
            stack.b = top - 2
            val newStart = values[top - 2]
            stack.b = top - 3
            val oldEnd = values[top - 3]
            stack.b = top - 4
            val oldStart = values[top - 4]
            val oldLength = oldEnd - oldStart
            val newLength = newEnd - newStart
            if (oldLength >= 1 && newLength >= 1) {
                val maxDistance = (oldLength + newLength + 1) / 2
                val center = arraySize / 2
                val start = center + 1
                forward[start] = oldStart
                backward[start] = oldEnd
                var distance = 0
                while (distance < maxDistance) {
                    val delta = oldLength - newLength
                    val checkInForward = (abs(delta) and 1) == 1
                    val minK = -distance
                    var found = false
                    var k = minK
                    while (k <= distance) {
                        val startX: Int
                        var x: Int
                        if (k != minK && (k == distance || forward[k + 1 + center] <= forward[k - 1 + center])) {
                            startX = forward[k - 1 + center]
                            x = startX + 1
                        } else {
                            startX = forward[k + 1 + center]
                            x = startX
                        }
                        var y = x - oldStart + newStart - k
                        val startY = y - ((if (distance != 0) 1 else 0) and (if (x == startX) 1 else 0))
                        while (x < oldEnd && y < newEnd && differ.a(x, y)) {
                            x++
                            y++
                        }
                        forward[center + k] = x
                        if (checkInForward) {
                            val backwardK = delta - k
                            if (backwardK >= minK + 1 && backwardK <= distance - 1 && backward[center + backwardK] <= x) {
                                snake[0] = startX
                                snake[1] = startY
                                snake[2] = x
                                snake[3] = y
                                snake[4] = 0
                                found = true
                                break
                            }
                        }
                        k += 2
                    }
                    if (!found) {
                        val checkInBackward = (delta and 1) == 0
                        k = minK
                        while (k <= distance) {
                            val startX: Int
                            var x: Int
                            if (k != minK && (k == distance || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                startX = backward[k - 1 + center]
                                x = startX - 1
                            } else {
                                startX = backward[k + 1 + center]
                                x = startX
                            }
                            var y = newEnd - (oldEnd - x - k)
                            val startY = ((if (distance != 0) 1 else 0) and (if (x == startX) 1 else 0)) + y
                            while (x > oldStart && y > newStart && differ.a(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            backward[center + k] = x
                            if (checkInBackward) {
                                val forwardK = delta - k
                                if (forwardK >= minK && forwardK <= distance && forward[center + forwardK] >= x) {
                                    snake[0] = x
                                    snake[1] = y
                                    snake[2] = startX
                                    snake[3] = startY
                                    snake[4] = 1
                                    found = true
                                    break
                                }
                            }
                            k += 2
                        }
                    }
                    if (!found) {
                        distance++
                        continue
                    }
                    if (min(snake[2] - snake[0], snake[3] - snake[1]) > 0) {
                        var diagonalX = snake[0]
                        var diagonalY = snake[1]
                        val yLength = snake[3] - diagonalY
                        var length = snake[2] - diagonalX
                        if (yLength != length) {
                            length = min(length, yLength)
                            val reverse = if (snake[4] != 0) 1 else 0
                            val addition = if (snake[3] - snake[1] > snake[2] - snake[0]) 1 else 0
                            diagonalX += (addition or reverse) xor 1
                            diagonalY += (reverse or (addition xor 1)) xor 1
                        }
                        diagonals.d(diagonalX, diagonalY, length)
                    }
                    stack.e(oldStart, snake[0], newStart, snake[1])
                    stack.e(snake[2], oldEnd, snake[3], newEnd)
                    break
                }
            }
        }
        val diagonalCount = diagonals.b
        if (diagonalCount % 3 != 0) {
            H0.a_2.b("Array size not a multiple of 3")
        }
        if (diagonalCount > 3) {
            diagonals.f(0, diagonalCount - 3)
        }
        diagonals.d(oldSize, newSize, 0)
        var index = 0
        var oldIndex = 0
        var newIndex = 0
        while (index < diagonals.b) {
            val data = diagonals.a
            val diagonalX = data[index]
            var diagonalSize = data[index + 2]
            val removeUntil = diagonalX - diagonalSize
            val insertUntil = data[index + 1] - diagonalSize
            index += 3
            val chain = differ.f
            while (oldIndex < removeUntil) {
                val child = differ.a.i!!
                if ((child.f and 2) != 0) {
                    val coordinator = child.k!!
                    val wrapped = coordinator.q
                    val wrapper = coordinator.p!!
                    if (wrapped != null) {
                        wrapped.p = wrapper
                    }
                    wrapper.q = wrapped
                    f0_2.c(chain, differ.a, wrapper)
                }
                differ.a = f0_2.f(child)
                oldIndex++
            }
            while (newIndex < insertUntil) {
                val position = differ.b + newIndex
                val element = differ.d.d[position] as l0.n_2
                val inserted = f0_2.e(element, differ.a)
                differ.a = inserted
                if (differ.e) {
                    val coordinator = inserted.i!!.k!!
                    val layoutModifier = f_2.g(differ.a)
                    if (layoutModifier != null) {
                        val layoutCoordinator: l0_2 = z_2(chain.b as H_2, layoutModifier)
                        differ.a.F0(layoutCoordinator)
                        f0_2.c(chain, differ.a, layoutCoordinator)
                        layoutCoordinator.q = coordinator.q
                        layoutCoordinator.p = coordinator
                        coordinator.q = layoutCoordinator
                    } else {
                        differ.a.F0(coordinator)
                    }
                    differ.a.w0()
                    differ.a.C0()
                    val attachedNode = differ.a
                    if (!attachedNode.q) {
                        H0.a_2.b("autoInvalidateInsertedNode called on unattached node")
                    }
                    m0_2.a(attachedNode, -1, 1)
                } else {
                    inserted.l_2 = true
                }
                newIndex++
            }
            while (diagonalSize-- > 0) {
                differ.a = differ.a.i!!
                val previous = differ.c.d[differ.b + oldIndex] as l0.n_2
                val next = differ.d.d[differ.b + newIndex] as l0.n_2
                if (previous != next) {
                    f0_2.s(previous, next, differ.a)
                }
                oldIndex++
                newIndex++
            }
        }
        var node = (e as B0_2).h
        var aggregateKinds = 0
        while (node != null && node !== h0_2.a) {
            aggregateKinds = aggregateKinds or node.f
            node.g = aggregateKinds
            node = node.h
        }
    }

    fun r() {
        var node = (e as B0_2).h
        var coordinator: l0_2 = c as t_2
        val layoutNode = b as H_2
        while (node != null) {
            val layoutModifier = f_2.g(node)
            if (layoutModifier != null) {
                val existing = node.k
                val layoutCoordinator: z_2
                if (existing != null) {
                    layoutCoordinator = existing as z_2
                    val previous = layoutCoordinator.P
                    layoutCoordinator.o1(layoutModifier)
                    if (previous !== node) {
                        layoutCoordinator.I?.invalidate()
                    }
                } else {
                    layoutCoordinator = z_2(layoutNode, layoutModifier)
                    node.F0(layoutCoordinator)
                }
                coordinator.q = layoutCoordinator
                layoutCoordinator.p = coordinator
                coordinator = layoutCoordinator
            } else {
                node.F0(coordinator)
            }
            node = node.h
        }
        val parent = layoutNode.u()
        coordinator.q = if (parent != null) parent.I.c as t_2 else null
        d = coordinator
    }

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
            0 -> {
                val builder = StringBuilder("[")
                var node = f as l0.o_2?
                val tail = e as B0_2
                if (node !== tail) {
                    while (node != null && node !== tail) {
                        builder.append(node.toString())
                        if (node.i === tail) {
                            builder.append("]")
                            break
                        }
                        builder.append(",")
                        node = node.i
                    }
                } else {
                    builder.append("]")
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    fun v(context: Context): String? {
        if ((b as String?) == null) {
            b = f0_2.w(context, StringDecoder.decode(""))
        }
        return b as String?
    }

    companion object {
        @JvmStatic
        fun a(context: Context, key: String) {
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
        fun c(chain: f0_2, node: l0.o_2, coordinator: l0_2) {
            var parent = node.h
            while (parent != null) {
                if (parent === h0_2.a) {
                    val parentLayoutNode = (chain.b as H_2).u()
                    coordinator.q = if (parentLayoutNode != null) parentLayoutNode.I.c as t_2 else null
                    chain.d = coordinator
                    break
                }
                if ((parent.f and 2) != 0) {
                    break
                }
                parent.F0(coordinator)
                parent = parent.h
            }
        }

        @JvmStatic
        fun e(element: l0.n_2, parent: l0.o_2): l0.o_2 {
            val node: l0.o_2
            if (element is c0_2<*>) {
                node = element.l()
                node.f = m0_2.f(node)
            } else {
                val compatNode = c_2()
                compatNode.f = m0_2.d(element)
                compatNode.r = element
                compatNode.t = HashSet()
                node = compatNode
            }
            if (node.q) {
                H0.a_2.b("A ModifierNodeElement cannot return an already attached node from create() ")
            }
            node.l_2 = true
            val child = parent.i
            if (child != null) {
                child.h = node
                node.i = child
            }
            parent.i = node
            node.h = parent
            return node
        }

        @JvmStatic
        fun f(node: l0.o_2): l0.o_2 {
            val attached = node.q
            if (attached) {
                if (!attached) {
                    H0.a_2.b("autoInvalidateRemovedNode called on unattached node")
                }
                m0_2.a(node, -1, 2)
                node.D0()
                node.x0()
            }
            val child = node.i
            val parent = node.h
            if (child != null) {
                child.h = parent
                node.i = null
            }
            if (parent != null) {
                parent.i = child
                node.h = null
            }
            return parent!!
        }

        @JvmStatic
        fun s(previous: l0.n_2, next: l0.n_2, node: l0.o_2) {
            if (previous is c0_2<*> && next is c0_2<*>) {
                @Suppress("UNCHECKED_CAST")
                (next as c0_2<l0.o_2>).m(node)
                if (node.q) {
                    m0_2.c(node)
                } else {
                    node.m_2 = true
                }
            } else if (node is c_2) {
                if (node.q) {
                    node.H0()
                }
                node.r = next
                node.f = m0_2.d(next)
                if (node.q) {
                    node.G0(false)
                }
                if (node.q) {
                    m0_2.c(node)
                } else {
                    node.m_2 = true
                }
            } else {
                H0.a_2.b("Unknown Modifier.Node type")
            }
        }

        @JvmStatic
        fun u(context: Context, key: String): Long? {
            val value = context.getSharedPreferences(StringDecoder.decode(""), 0).getLong(key, 0L)
            if (value == 0L) {
                return null
            }
            return value
        }

        @JvmStatic
        fun w(context: Context, key: String): String? {
            return context.getSharedPreferences(StringDecoder.decode(""), 0).getString(key, null)
        }

        @JvmStatic
        fun x(context: Context, key: String, value: Long?) {
            val editor = context.getSharedPreferences(StringDecoder.decode(""), 0).edit()
            editor.putLong(key, value!!)
            editor.apply()
        }
    }
}
