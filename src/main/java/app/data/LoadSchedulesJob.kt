/*
 * Reads every item row of one domain and hands the whole list to ScheduleMapper on the Default
 * dispatcher. A domain with no rows passes an empty list to the mapper.
 */
package app.data

import sql.ItemRowFactory
import app.database.ItemsByDomainQuery
import adapters.CursorMapper
import app.data.DataLayer as DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSchedulesJob(
    private val database: DatabaseProvider,
    private val domainId: Int,
) {
    suspend fun run(): List<Any?> {
        val itemsQueries = database
            .database
            .itemsQueries
        val data = ItemsByDomainQuery(itemsQueries, domainId.toLong(), CursorMapper(19, ItemRowFactory(1)))
            .executeAsList()

        return withContext(Dispatchers.Default) { ScheduleMapper(data, database).run() }
    }
}
