package app.notify

import com.squareup.sqldelight.Query
import sql.LastUpdateTableQueries

/** The queries that read the sync mark, told after it is written. */
class QueryListProvider(private val kind: Int, private val queries: LastUpdateTableQueries) : () -> List<Query<*>> {
    override fun invoke(): List<Query<*>> = queries.syncTimeQueries
}
