/*
 * KeywordsTableQueries holds the driver and the lists of live keyword queries, and
 * SelectKeywordsQuery builds itself on the selectKeywords list and reads keywords by id up to a
 * limit. allQueries returns only selectKeywords, so a notice sent to allQueries re-runs keyword
 * list queries and none of the other three lists.
 */
package sql

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** The KeywordsTable queries, in SQLDelight's generated shape. */
class KeywordsTableQueries(@JvmField val driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * Each SelectKeywordsQuery is constructed on this list, the one allQueries returns.
     */
    internal val selectKeywords = CopyOnWriteArrayList<Query<*>>()
    val byItemQueries = CopyOnWriteArrayList<Query<*>>()
    val byKeywordQueries = CopyOnWriteArrayList<Query<*>>()
    val byIdQueries = CopyOnWriteArrayList<Query<*>>()

    /** Every observed keyword list query. */
    val allQueries: List<Query<*>> get() = selectKeywords
}

/** At most [limit] keywords, by id. */
class SelectKeywordsQuery<out T : Any>(
    private val queries: KeywordsTableQueries,
    private val limit: Long,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries.selectKeywords, mapper) {
    /**
     * Identifier 5 lets the driver reuse the compiled statement, and the limit fills the single
     * placeholder.
     */
    override fun execute(): SqlCursor = queries.driver.executeQuery(
        5, "SELECT id, keyword, last_mod, last_updated FROM KeywordsTable ORDER BY id LIMIT ?", 1,
    ) { bindLong(1, limit) }
}
