package app.database.queries

// Collects the queries to notify after a change, across all query groups.
internal class CombinedResultsSupplier(
    val captured: ObservedSimpleQuery,
    val caseIndex: Int,
) : () -> Any? {
    /**
     * Result order: item queries, change listeners, keyword queries by item, by keyword, all, and
     * by id, then listeners. Each + builds a new list, so the sources stay unchanged and
     * duplicates are kept.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val database = captured.database
            val allQueries = (database.itemQueries as ItemQueries).allQueries
            val simpleQuery = database.observedSimpleQuery as ObservedSimpleQuery
            val list = allQueries + simpleQuery.changeListeners
            val keywordQueries = database.keywordQueries as KeywordQueries
            list + keywordQueries.byItemQueries + keywordQueries.byKeywordQueries +
                keywordQueries.allQueries + keywordQueries.byIdQueries + simpleQuery.listeners
        }
        else -> {
            val database = captured.database
            val allQueries = (database.itemQueries as ItemQueries).allQueries
            val simpleQuery = database.observedSimpleQuery as ObservedSimpleQuery
            val list = allQueries + simpleQuery.changeListeners
            val keywordQueries = database.keywordQueries as KeywordQueries
            list + keywordQueries.byItemQueries + keywordQueries.byKeywordQueries +
                keywordQueries.allQueries + keywordQueries.byIdQueries + simpleQuery.listeners
        }
    }
}
