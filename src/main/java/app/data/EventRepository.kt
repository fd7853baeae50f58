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

    private suspend fun <T> execute(query: () -> T): T = withContext(Dispatchers.IO) { query() }
}
