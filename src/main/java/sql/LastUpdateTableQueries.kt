package sql

import app.database.AppDatabaseSchema
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import support.SchemaValidator

/** The LastUpdateTable queries (the sync mark), and the wipe of the whole content database. */
class LastUpdateTableQueries(val driver: SqlDriver) : TransacterImpl(driver) {

    val syncTimeQueries = CopyOnWriteArrayList<Query<*>>()

    /** Empties every content table, the sync mark included. */
    fun deleteAll() = transaction {
        AppDatabaseSchema.tableNames.forEach { driver.execute(null, "DELETE FROM $it", 0) }
    }

    /**
     * Drops every content table when the schema is invalid, for the schema to create them again. The content
     * database's constructor calls it on every open (its database-path check has a hidden name and throws), so a
     * valid database keeps its content.
     */
    fun reset() {
        if (runCatching { SchemaValidator.validate(driver) }.isSuccess) return
        AppDatabaseSchema.tableNames.forEach { driver.execute(null, "DROP TABLE IF EXISTS $it", 0) }
    }

    /** Whether the stored sync mark is of [domainId] in [environment]. */
    fun hasMark(domainId: Long, environment: String): Boolean = driver.executeQuery(null,
        "SELECT 1 FROM LastUpdateTable WHERE id = 0 AND domainId = ? AND environment = ?", 2) {
        bindLong(1, domainId)
        bindString(2, environment)
    }.use { it.next() }

    /** Tells the queries of [queryList] that [identifier]'s statement changed their tables. */
    fun notify(identifier: Int, queryList: () -> List<Query<*>>) = notifyQueries(identifier, queryList)
}

/** The change notice of a write outside the queries class. */
fun LastUpdateTableQueries.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)

/** The change notice of a write outside the queries class. */
fun ItemsTableQueries.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)

/** The change notice of a write outside the queries class. */
fun QueriesImpl.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)

/** The change notice of a write outside the queries class. */
fun EventsTableQueries.notifyQueries(identifier: Int, queryList: () -> List<Query<*>>) = notify(identifier, queryList)
