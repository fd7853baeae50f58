package app.data

import app.settings.MenuKeys
import com.synotec.presents.data.model.InsensitiveCaseMap
import com.synotec.presents.data.model.Item
import database.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sql.ItemsTableQueries
import tables.ItemRow
import com.synotec.presents.data.model.Event
import com.synotec.presents.data.model.EventRecord
import com.synotec.presents.data.model.mapToEvent

private const val EVENTS_SQL = "SELECT e.id, e.itemId, e.scheduleId, e.startTime, e.endTime, e.locationId, i.name, i.title, " +
    "i.imageUrl, l.title FROM EventsTable e LEFT JOIN ItemsTable i ON i.id = e.itemId " +
    "LEFT JOIN LocationsTable l ON l.id = e.locationId WHERE ? IS NULL OR substr(e.startTime, 1, 10) = ? ORDER BY e.startTime"

/** [ItemQueries] over the content database; every query runs on the IO dispatcher. */
@Singleton
class EventRepository @Inject constructor(database: AppDatabase) : ItemQueries {

    val itemQueries: ItemsTableQueries = database.itemQueries

    override suspend fun getItemsPage(id: Int): Item? = execute {
        itemQueries.selectItemById(id.toLong()).executeAsOneOrNull()?.let { toItem(it, null) }
    }

    override suspend fun countItems(): Long = execute { itemQueries.countItems().executeAsOne() }

    override suspend fun getKeywords(id: Int): List<Item> = execute {
        itemQueries.selectChildren(id.toLong()).executeAsList().map { toItem(it, null) }
    }

    override suspend fun getEvents(id: Int): Item? = execute {
        itemQueries.selectItemById(id.toLong()).executeAsOneOrNull()?.let {
            toItem(it, itemQueries.selectPath(it.id).executeAsOneOrNull())
        }
    }

    override suspend fun getCssContent(): Item? = execute {
        itemQueries.driver.executeQuery(null, "SELECT id FROM ItemsTable WHERE lower(itemType) = ? ORDER BY id LIMIT 1", 1) {
            bindString(1, MenuKeys.subscriptionManagerKey)
        }.use { if (it.next()) it.getLong(0) else null }
    }?.let { getItemsPage(it.toInt()) }

    /** An item row with its extra properties. */
    private fun toItem(row: ItemRow, path: String?): Item {
        val properties = LinkedHashMap<String, String?>()
        itemQueries.selectExtraProperties(row.id).executeAsList().forEach { (name, value) -> properties[name] = value }
        return Item(row.id.toInt(), row.imageUrl, row.itemType, row.name, row.title, path, row.unpublished, row.content,
            InsensitiveCaseMap(properties))
    }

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
}
