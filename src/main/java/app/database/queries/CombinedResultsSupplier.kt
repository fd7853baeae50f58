/*
 * Builds one flat list of queries from the captured ObservedSimpleQuery and its database. The item
 * queries come first, then the simple query's change listeners, then the four keyword query lists,
 * and the simple query's plain listeners come last.
 */
package app.database.queries

import com.squareup.sqldelight.Query
import sql.ItemsTableQueries
import sql.KeywordsTableQueries

// Collects the queries to notify after a change, across all query groups.
internal class CombinedResultsSupplier(
    val captured: ObservedSimpleQuery,
    val caseIndex: Int,
) : () -> List<Query<*>> {
    /**
     * Both branches build the same list, so caseIndex does not change the result. Each call
     * concatenates with +, which creates new lists, so the caller gets a snapshot and queries
     * registered afterwards are not in it.
     */
    override fun invoke(): List<Query<*>> = when (caseIndex) {
        0 -> {
            val database = captured.database
            val allQueries = database.itemQueries.allQueries
            val simpleQuery = database.observedSimpleQuery
            val list = allQueries + simpleQuery.changeListeners
            val keywordQueries = database.keywordQueries
            list + keywordQueries.byItemQueries + keywordQueries.byKeywordQueries +
                keywordQueries.allQueries + keywordQueries.byIdQueries + simpleQuery.listeners
        }
        else -> {
            val database = captured.database
            val allQueries = database.itemQueries.allQueries
            val simpleQuery = database.observedSimpleQuery
            val list = allQueries + simpleQuery.changeListeners
            val keywordQueries = database.keywordQueries
            list + keywordQueries.byItemQueries + keywordQueries.byKeywordQueries +
                keywordQueries.allQueries + keywordQueries.byIdQueries + simpleQuery.listeners
        }
    }
}
