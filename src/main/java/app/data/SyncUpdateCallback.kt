/*
 * Runs as a no-argument function after a page of changes has been handled: it writes the sync mark
 * for the domain and environment, gives unowned item rows this domain, then notifies query
 * listeners. Nothing is written when the page carried no last modification time.
 */
package app.data

import app.database.queries.InsertEnvironmentQuery
import app.logging.Logger
import app.notify.QueryListProvider
import app.remote.Change
import sql.notifyQueries
import java.util.LinkedHashMap

class SyncUpdateCallback(
    private val updatedItems: LinkedHashMap<String, List<Any>>,
    private val overwrittenItems: LinkedHashMap<String, MutableList<Change>>,
    private val lastUpdateTime: String?,
    private val syncDependencies: SyncDependencies,
    private val domainId: Int,
    private val environment: ApiHost,
) : () -> Unit {
    override fun invoke() {
        Logger.debug("Finished updating ${updatedItems.count()} items to the database and deleting ${overwrittenItems.count()} items.")
        // Remember how far this domain has been synced.
        lastUpdateTime?.let {
            val queries = syncDependencies.lastUpdateHandler.queries
            // The fixed id 0 makes INSERT OR REPLACE keep a single mark row, so each write
            // replaces the previous one whatever its domain or environment.
            queries.driver.execute(
                823341753,
                "INSERT OR REPLACE INTO LastUpdateTable(\n    id,\n    domainId,\n    environment,\n    lastUpdateAt\n) VALUES (0, ?, ?, ?)",
                3, InsertEnvironmentQuery(domainId.toLong(), environment.host, it),
            )
            // The page's items are this domain's content (the domain's items query reads it).
            queries.driver.execute(null, "UPDATE ItemsTable SET domainId = ? WHERE domainId IS NULL", 1) { bindLong(1, domainId.toLong()) }
            // Listeners are notified after both statements, so queries that re-run see the new
            // mark and the assigned domainId.
            queries.notifyQueries(823341753, QueryListProvider(5, queries))
        }
    }
}
