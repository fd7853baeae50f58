package sql

import app.database.AppDatabaseSchema
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** The LastUpdateTable queries (the sync mark), and the wipe of the whole content database. */
class LastUpdateTableQueries(val driver: SqlDriver) : TransacterImpl(driver) {

    val syncTimeQueries = CopyOnWriteArrayList<Query<*>>()

    /** Empties every content table, the sync mark included. */
    fun deleteAll() = transaction {
        AppDatabaseSchema.tableNames.forEach { driver.execute(null, "DELETE FROM $it", 0) }
    }

    /** Tells the queries of [queryList] that [identifier]'s statement changed their tables. */
    fun notify(identifier: Int, queryList: () -> List<Query<*>>) = notifyQueries(identifier, queryList)
}

/** The change notice of a write outside the queries class. */
fun LastUpdateTableQueries.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)

/** The change notice of a write outside the queries class. */
fun ItemsTableQueries.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)

/** The change notice of a write outside the queries class. */
fun QueriesImpl.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)
