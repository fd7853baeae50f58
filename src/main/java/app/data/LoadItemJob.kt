/*
 * Loads one stored item by id and turns its row content into an Item via ItemMapper. It returns
 * null when no row matches, and the mapping runs on the Default dispatcher.
 */
package app.data

import sql.SelectItemByIdQuery as ItemByIdQuery
import sql.ItemRowFactory
import adapters.CursorMapper
import app.data.DataLayer as DatabaseProvider
import tables.ItemRow
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadItemJob(
    private val database: DatabaseProvider,
    private val itemId: Int,
) {
    suspend fun run(): Item? {
        val itemsQueries = database
            .database
            .itemsQueries
        // executeAsOneOrNull yields null for no row and throws if the query returns more than one.
        val itemRow: ItemRow? = ItemByIdQuery(itemsQueries, itemId.toLong(), CursorMapper(20, ItemRowFactory(0)))
            .executeAsOneOrNull()

        return itemRow
            ?.let { itemDb ->
                withContext(Dispatchers.Default) {
                    ItemMapper(
                        database,
                        itemDb.domainId.toInt(),
                        itemDb.content,
                    ).run()
                }
            }
    }
}
