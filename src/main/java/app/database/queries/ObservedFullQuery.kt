/*
 * Holds a database, its driver and five thread-safe lists of queries, and inherits transaction
 * handling from TransacterImpl over that driver.
 */
package app.database.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import sql.AppDatabaseImpl

internal class ObservedFullQuery(
    val database: AppDatabaseImpl,
    val driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * CopyOnWriteArrayList copies its array on each write. Readers can therefore iterate a list
     * while other threads add or remove queries, without a ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<Query<*>>()
    val changeListeners = CopyOnWriteArrayList<Query<*>>()
    val pendingListeners = CopyOnWriteArrayList<Query<*>>()
    val successfulTopics = CopyOnWriteArrayList<Query<*>>()
    val cacheKey = CopyOnWriteArrayList<Query<*>>()
}
