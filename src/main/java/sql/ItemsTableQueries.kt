package sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tables.ItemRow

/** The ItemsTable queries (with its extra properties and relationships), in SQLDelight's generated shape. */
class ItemsTableQueries(val driver: SqlDriver) : TransacterImpl(driver) {

    internal val selectItemById = CopyOnWriteArrayList<Query<*>>()
    internal val selectChildren = CopyOnWriteArrayList<Query<*>>()
    internal val selectExtraProperties = CopyOnWriteArrayList<Query<*>>()
    internal val selectPath = CopyOnWriteArrayList<Query<*>>()
    internal val countItems = CopyOnWriteArrayList<Query<*>>()

    /** The item with [id]. */
    fun selectItemById(id: Long): Query<ItemRow> = SelectItemByIdQuery(this, id, ::readItemRow)

    /** The child items of [parentId], by rank. */
    fun selectChildren(parentId: Long): Query<ItemRow> = ParamQuery(selectChildren, 2,
        "SELECT ItemsTable.id, itemType, name, title, content, imageUrl, unpublished FROM ItemsTable " +
            "JOIN ItemRelationshipsTable ON ItemRelationshipsTable.childId = ItemsTable.id " +
            "WHERE ItemRelationshipsTable.parentId = ? ORDER BY ItemRelationshipsTable.rank", parentId, ::readItemRow)

    /** The extra properties of [itemId] as (name, value). */
    fun selectExtraProperties(itemId: Long): Query<Pair<String, String?>> = ParamQuery(selectExtraProperties, 3,
        "SELECT propertyName, value FROM ItemExtraPropertiesTable WHERE itemId = ? ORDER BY id", itemId) {
        it.getString(0)!! to it.getString(1)
    }

    /** The stored path of [childId] in the item tree. */
    fun selectPath(childId: Long): Query<String> = ParamQuery(selectPath, 4,
        "SELECT path FROM ItemRelationshipsTable WHERE childId = ? AND path IS NOT NULL ORDER BY rank LIMIT 1", childId) {
        it.getString(0)!!
    }

    /** Rows of items and app settings together. */
    fun countItems(): Query<Long> = Query(-2101019467, countItems, driver, "schema.sq", "countItems",
        "SELECT COUNT(*) FROM (SELECT id FROM ItemsTable UNION ALL SELECT id FROM AppDomainSettingsTable)") { it.getLong(0)!! }

    /** Tells the queries of [queryList] that [identifier]'s statement changed their tables. */
    fun notify(identifier: Int, queryList: () -> List<Query<*>>) = notifyQueries(identifier, queryList)

    private inner class ParamQuery<out T : Any>(
        queries: MutableList<Query<*>>,
        private val identifier: Int,
        private val sql: String,
        private val value: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, 1) { bindLong(1, value) }
    }

    companion object {
        /** Reads the seven item columns in their select order. */
        fun readItemRow(cursor: SqlCursor): ItemRow = ItemRow(
            cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getString(3)!!,
            cursor.getString(4)!!, cursor.getString(5)!!, cursor.getLong(6)!! != 0L,
        )
    }
}

/** Selects one ItemsTable row by [id], mapped by [mapper]. */
class SelectItemByIdQuery<out T : Any>(
    private val queries: ItemsTableQueries,
    private val id: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries.selectItemById, mapper) {
    override fun execute(): SqlCursor = queries.driver.executeQuery(
        1, "SELECT id, itemType, name, title, content, imageUrl, unpublished FROM ItemsTable WHERE id = ?", 1,
    ) { bindLong(1, id) }
}
