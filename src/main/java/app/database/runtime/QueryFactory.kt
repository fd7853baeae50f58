/*
 * Wraps SQLDelight's Query constructor and forces each mapped row non-null.
 */
package app.database.runtime

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

/** SQLDelight's query factory under the name the schema check calls. */
object QueryFactory {
    /**
     * If the mapper returns null for a row, !! throws a NullPointerException while that row is
     * read.
     */
    fun create(
        identifier: Int,
        queries: MutableList<Query<*>>,
        driver: SqlDriver,
        fileName: String,
        label: String,
        query: String,
        mapper: (SqlCursor) -> Any?,
    ): Query<Any> = Query(identifier, queries, driver, fileName, label, query) { mapper(it)!! }
}
