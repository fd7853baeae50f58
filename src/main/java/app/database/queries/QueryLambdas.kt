package app.database.queries

import app.remote.EventDto
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.synotec.presents.data.model.TableItem
import sql.EventsTableQueries
import sql.ItemsTableQueries
import sql.QueriesImpl

/** The item queries to notify after a write: [table] 3 = items, 4 = extra properties, 5 = relationships. */
class ItemsQueriesLambda(private val queries: ItemsTableQueries, private val table: Int) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = when (table) {
        3 -> queries.selectItemById + queries.selectChildren + queries.itemsByIds
        4 -> queries.selectExtraProperties.toList()
        else -> queries.selectItemById + queries.selectChildren
    }
}

/** The queries reading app-domain settings. */
class AppDomainSettingsLambda(private val queries: QueriesImpl, private val table: Int) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = queries.queryListeners.toList()
}

/** The queries reading events: the events select and the schedules. */
class EventsQueriesLambda(private val queries: EventsTableQueries, private val table: Int) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = queries.selectEvents + queries.scheduleQueries
}

/** Locations have no observed queries yet. */
class LocationsQueriesLambda(private val queries: ItemsTableQueries, private val table: Int) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = emptyList()
}

/** Binds a synced event's columns, then its last_mod and last_updated. */
class RowBinder(private val row: TableItem<*>) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        val values = (row.record as EventDto).columns() + listOf(row.lastModified, row.lastUpdated)
        values.forEachIndexed { i, value ->
            when (value) {
                is Number -> statement.bindLong(i + 1, value.toLong())
                else -> statement.bindString(i + 1, value as String?)
            }
        }
    }
}
