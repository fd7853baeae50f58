package app.data

import app.settings.MenuKeys
import com.synotec.presents.data.model.InsensitiveCaseMap
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sql.EventsTableQueries
import sql.ItemsTableQueries
import tables.ItemPage
import tables.ItemRow
import com.synotec.presents.data.model.Keyword
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import com.synotec.presents.data.model.Event

/**
 * [ItemQueries] over the content database: each read runs its loader (a suspend lambda) on the
 * IO dispatcher through [execute].
 */
@Singleton
class EventRepository @Inject constructor(layer: DataLayer) : ItemQueries {

    private val scoped = layer.queries

    @JvmField
    val itemQueries: ItemsTableQueries = (scoped.database as sql.AppDatabaseImpl).itemQueries

    @JvmField
    val eventQueries: EventsTableQueries = (scoped.database as sql.AppDatabaseImpl).eventQueries
    val eventsQueries get() = eventQueries

    /** The item with id [p0] and its extra properties (path not resolved), or null. */
    override suspend fun getItemsPage(p0: Int): Item? = execute(this, null, ItemByIdLoader(scoped, p0, null, null)) as Item?

    /** Whether the content database holds any item or app setting. */
    override suspend fun countItems(): Boolean = execute(this, null, ItemCountQuery(scoped, null)) as Boolean

    /** The child items of item [p0] by rank, each with its extra properties and resolved path. */
    override suspend fun getKeywords(p0: Int): List<Item> =
        withContext(Dispatchers.IO) { itemQueries.selectChildren(p0.toLong()).executeAsList() }.map { row ->
            @Suppress("UNCHECKED_CAST")
            val properties = execute(this, null, ItemCountByNameLoader(scoped, row, null)) as LinkedHashMap<String, String?>
            val path = row.path?.let { execute(this, null, ItemNameLoader(scoped, row, null)) as String }
            Item(row.id.toInt(), row.imageUrl, row.itemType, row.name, row.title, path, row.unpublished, row.content,
                InsensitiveCaseMap(properties))
        }

    /** The item with id [p0] read with its resolved path and extra properties, or null. */
    override suspend fun getItemWithPath(p0: Int): Item? =
        (execute(this, null, ItemLoader(this, ItemPage(p0.toLong()), null)) as ItemRow?)?.let {
            execute(this, null, ItemByIdLoader(scoped, p0, it.path, null)) as Item?
        }

    /** The app-domain settings by name (case-insensitive; of two same-named rows the last wins). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getSettings(): InsensitiveCaseMap<String?> =
        execute(this, null, AppSettingsLoader(scoped, null)) as InsensitiveCaseMap<String?>

    /** At most [limit] keywords, private ones ("{tag}") without their braces. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getKeywordList(limit: Int): List<Keyword> = execute(this, null, KeywordLoader(scoped, limit, null)) as List<Keyword>

    /** The subscription-manager item (the push topic choice), or null when there is none. */
    suspend fun getCssContent(): Item? = withContext(Dispatchers.IO) {
        itemQueries.driver.executeQuery(null, "SELECT id FROM ItemsTable WHERE lower(itemType) = ? ORDER BY id LIMIT 1", 1) {
            bindString(1, MenuKeys.subscriptionManagerKey)
        }.use { if (it.next()) it.getLong(0) else null }
    }?.let { getItemsPage(it.toInt()) }

    /** The stored events (with their item and location) by start time, those starting on [date] (yyyy-MM-dd, UTC) when given. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadEvents(date: String? = null): List<Event> =
        (execute(this, null, EventListLoader(this, Int.MAX_VALUE, null)) as List<Event>).filter {
            date == null || java.time.Instant.ofEpochMilli(it.startAtMillis).toString().startsWith(date)
        }

    /** The ids of the schedules the stored events name that are items of the content. */
    suspend fun getScheduleIds(): List<Long> = withContext(Dispatchers.IO) { ScheduleIdsFetcher(this@EventRepository)(this) }

    companion object {
        /** Runs the loader [block] (a suspend lambda over a coroutine scope) in [context], the IO dispatcher by default. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun execute(repository: EventRepository, context: CoroutineContext?, block: Function2<*, *, *>?): Any? =
            withContext(context ?: Dispatchers.IO, block as suspend CoroutineScope.() -> Any?)
    }
}
