package sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tables.ItemRow
import app.database.queries.MultiCaseLambda
import app.location2.ItemExtraProperties
import app.map.ui.ActionHandler

/** The ItemsTable queries (with its extra properties and relationships), in SQLDelight's generated shape. */
class ItemsTableQueries(val driver: SqlDriver) : TransacterImpl(driver) {

    internal val selectItemById = CopyOnWriteArrayList<Query<*>>()
    internal val selectChildren = CopyOnWriteArrayList<Query<*>>()
    internal val selectExtraProperties = CopyOnWriteArrayList<Query<*>>()
    internal val itemsByIds = CopyOnWriteArrayList<Query<*>>()

    /** Every observed item query. */
    val allQueries: List<Query<*>> get() = selectItemById + selectChildren + selectExtraProperties + itemsByIds

    /** The child items of [parentId], by rank. */
    fun selectChildren(parentId: Long): Query<ItemRow> = ParamQuery(selectChildren, 2,
        "SELECT ItemsTable.id, itemType, name, title, content, imageUrl, unpublished, path FROM ItemsTable " +
            "JOIN ItemRelationshipsTable ON ItemRelationshipsTable.childId = ItemsTable.id " +
            "WHERE ItemRelationshipsTable.parentId = ? ORDER BY ItemRelationshipsTable.rank", parentId, ::readItemRow)

    /** The extra-property rows of [itemId], mapped by the row adapters' case 22. */
    fun entriesFor(itemId: Long): Query<ItemExtraProperties> = ParamQuery(selectExtraProperties, 3,
        "SELECT id, itemId, propertyName, value, last_mod, last_updated FROM ItemExtraPropertiesTable WHERE itemId = ? " +
            "ORDER BY id", itemId) { ActionHandler(22, this)(it) as ItemExtraProperties }

    /** The ids of [ids] that ItemsTable holds. */
    fun itemsByIds(ids: Collection<Long>): Query<Long> = object : Query<Long>(itemsByIds, { it.getLong(0)!! }) {
        override fun execute(): SqlCursor = driver.executeQuery(null,
            "SELECT id FROM ItemsTable WHERE id IN (${ids.joinToString { "?" }})", ids.size) {
            ids.forEachIndexed { i, id -> bindLong(i + 1, id) }
        }
    }

    /** The (latitude, longitude) of the location of item [itemId]. */
    fun locationByItem(itemId: Long): Query<Pair<Double, Double>> = ParamQuery(itemsByIds, 6,
        "SELECT latitude, longitude FROM LocationsTable WHERE itemId = ? ORDER BY id LIMIT 1", itemId) {
        it.getDouble(0)!! to it.getDouble(1)!!
    }

    /** Tells the queries of [queryList] that [identifier]'s statement changed their tables. */
    fun notify(identifier: Int, queryList: () -> List<Query<*>>) = notifyQueries(identifier, queryList)

    inner class ParamQuery<out T : Any>(
        queries: MutableList<Query<*>>,
        private val identifier: Int,
        private val sql: String,
        val itemId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, 1) { MultiCaseLambda(6, this@ParamQuery)(this) }
    }

    companion object {
        /** Reads the seven item columns and the relationship's path in their select order. */
        fun readItemRow(cursor: SqlCursor): ItemRow = ItemRow(
            cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getString(3)!!,
            cursor.getString(4)!!, cursor.getString(5)!!, cursor.getLong(6)!! != 0L, cursor.getString(7),
        )
    }
}

/**
 * Selects one ItemsTable row by [id] (its nine columns, the item's stored path 8th, then the row's domain), mapped by
 * [mapper].
 */
class SelectItemByIdQuery<out T : Any>(
    private val queries: ItemsTableQueries,
    val id: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries.selectItemById, mapper) {
    override fun execute(): SqlCursor = queries.driver.executeQuery(1, "$SELECT WHERE id = ?", 1,
    ) { MultiCaseLambda(2, this@SelectItemByIdQuery)(this) }

    companion object {
        /** The item columns (the ten above) of every ItemsTable row. */
        const val SELECT = "SELECT id, itemType, name, title, content, imageUrl, unpublished, (SELECT path FROM " +
            "ItemRelationshipsTable WHERE childId = ItemsTable.id AND path IS NOT NULL ORDER BY rank LIMIT 1), last_updated, " +
            "domainId FROM ItemsTable"
    }
}
