package adapters

import app.map.ui.ActionHandler
import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads one row of a generated query and hands its columns to [factory]. [kind] names the query's
 * column shape: 8 = AppDomainSettingsTable (5, read by the row adapters' case 8), 10 = EventsTable (8),
 * 12 = the events select (10), 19/20 = an item row of the item select with its domain (10), 23 = the item select (9),
 * 29 = KeywordsTable (4).
 */
class CursorMapper<out T : Any>(private val kind: Int, private val factory: Function<T>) : (SqlCursor) -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cursor: SqlCursor): T = when (kind) {
        8 -> ActionHandler(8, factory)(cursor)
        10 -> (factory as (Long, Long, Long, String?, String?, Long?, String?, String?) -> Any)(cursor.getLong(0)!!,
            cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getString(3), cursor.getString(4), cursor.getLong(5),
            cursor.getString(6), cursor.getString(7))
        12 -> (factory as (Long, Long, Long, String?, String?, Long?, String?, String?, String?, String?) -> Any)(
            cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getString(3), cursor.getString(4),
            cursor.getLong(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9))
        23 -> (factory as (Long, String, String, String, String, String, Long, String?, String?) -> Any)(
            cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getString(3)!!, cursor.getString(4)!!,
            cursor.getString(5)!!, cursor.getLong(6)!!, cursor.getString(7), cursor.getString(8))
        19, 20 -> (CursorMapper(23, factory)(cursor) as tables.ItemRow).copy(domainId = cursor.getLong(9)!!)
        29 -> (factory as (Long, String, String?, String?) -> Any)(
            cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2), cursor.getString(3))
        else -> throw IllegalArgumentException("No column shape $kind")
    } as T
}
