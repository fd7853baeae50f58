/*
 * Reads the stored last sync time from the single LastUpdateTable row. The time is returned only
 * when that row's domain id and environment match this loader's domain and API host.
 */
package app.sync4

import app.bridge.CompositeHandler
import app.data.ApiHost
import app.location2.LastUpdateRow
import com.squareup.sqldelight.Query

class SyncTimeLoader(
    private val dbHolder: CompositeHandler,
    private val domainId: Int,
    private val domainSettings: ApiHost,
) {
    // Returns the stored sync time only when it belongs to this domain and environment.
    operator fun invoke(): String? {
        val queries = dbHolder.queries
        // The query selects the row with id 0. The mapper requires id, domainId and environment to
        // be non-null and lets lastUpdateAt be null.
        val row: LastUpdateRow? = Query(
            -848479306,
            queries.syncTimeQueries,
            queries.driver,
            "LastUpdateTable.sq",
            "getSyncTime",
            "SELECT\n    id,\n    domainId,\n    environment,\n    lastUpdateAt\nFROM LastUpdateTable WHERE id = 0",
            { LastUpdateRow(it.getLong(0)!!, it.getLong(1)!!, it.getString(2)!!, it.getString(3)) },
        ).executeAsOneOrNull()
        // For example, a row with domainId 5 and an environment equal to the host gives its
        // lastUpdateAt when domainId is 5, and that value may still be null. Any mismatch or a
        // missing row gives null.
        return if (row != null && row.domainId.toInt() == domainId && row.environment == domainSettings.host) row.lastUpdateAt
        else null
    }
}
