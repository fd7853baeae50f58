/*
 * A smaller form of the full variant with only two query lists. CombinedResultsSupplier reads its
 * database and both lists when building the queries to notify.
 */
package app.database.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import sql.AppDatabaseImpl

internal class ObservedSimpleQuery(
    val database: AppDatabaseImpl,
    val driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * In the supplier's combined list, listeners come last and changeListeners come right after
     * the item queries.
     */
    val listeners = CopyOnWriteArrayList<Query<*>>()
    val changeListeners = CopyOnWriteArrayList<Query<*>>()
}
