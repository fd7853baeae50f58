package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import sql.ItemsTableQueries
import sql.SelectItemByIdQuery

/** Selects the ItemsTable rows of domain [domainId] (the ten columns of [SelectItemByIdQuery]), by id, mapped by [mapper]. */
class ItemsByDomainQuery<out T : Any>(
    private val queries: ItemsTableQueries,
    val domainId: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries.selectItemById, mapper) {
    override fun execute(): SqlCursor =
        queries.driver.executeQuery(null, "${SelectItemByIdQuery.SELECT} WHERE domainId = ? ORDER BY id", 1) { bindLong(1, domainId) }
}
