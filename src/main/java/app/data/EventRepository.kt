package app.data

import app.settings.MenuKeys
import com.synotec.presents.data.model.InsensitiveCaseMap
import com.synotec.presents.data.model.Item
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sql.ItemsTableQueries
import tables.ItemPage
import tables.ItemRow
import com.synotec.presents.data.model.Keyword
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import com.synotec.presents.data.model.Event
import com.synotec.presents.data.model.EventRecord
import com.synotec.presents.data.model.mapToEvent

private const val EVENTS_SQL = "SELECT e.id, e.itemId, e.scheduleId, e.startTime, e.endTime, e.locationId, i.name, i.title, " +
    "i.imageUrl, l.title FROM EventsTable e LEFT JOIN ItemsTable i ON i.id = e.itemId " +
    "LEFT JOIN LocationsTable l ON l.id = e.locationId WHERE ? IS NULL OR substr(e.startTime, 1, 10) = ? ORDER BY e.startTime"

/**
 * [ItemQueries] over the content database: each read runs its loader (a suspend lambda of the
 * first commit) on the IO dispatcher through [execute].
 */
@Singleton
class EventRepository @Inject constructor(layer: DataLayer) : ItemQueries {

    private val scoped = layer.queries

    @JvmField
    val itemQueries: ItemsTableQueries = scoped.database.itemQueries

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
    override suspend fun getEvents(p0: Int): Item? =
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

    /** The stored events (with their item and location), those starting on [date] (yyyy-MM-dd) when given. */
    suspend fun loadEvents(date: String?): List<Event> = execute {
        itemQueries.driver.executeQuery(null, EVENTS_SQL, 2) {
            bindString(1, date)
            bindString(2, date)
        }.use { cursor ->
            val rows = ArrayList<Event>()
            while (cursor.next()) {
                mapToEvent(EventRow(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getString(3),
                    cursor.getString(4), cursor.getLong(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(9)))?.let(rows::add)
            }
            rows
        }
    }

    private class EventRow(
        override val id: Long, override val itemId: Long, override val scheduleId: Long, override val startTime: String?,
        override val endTime: String?, override val locationId: Long?, override val itemName: String?,
        override val itemTitle: String?, override val itemImageUrl: String?, override val locationTitle: String?,
    ) : EventRecord

    private suspend fun <T> execute(query: () -> T): T = withContext(Dispatchers.IO) { query() }

    companion object {
        /** Runs the loader [block] (a suspend lambda over a coroutine scope) in [context], the IO dispatcher by default. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun execute(repository: EventRepository, context: CoroutineContext?, block: Function2<*, *, *>?): Any? =
            withContext(context ?: Dispatchers.IO, block as suspend CoroutineScope.() -> Any?)
    }
}
