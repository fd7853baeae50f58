/*
 * Declares the holder of the database that schema probes read, and one listener list for each
 * migration-verification probe, all of them tied to a single driver.
 */
package app.database.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the content database that `SharedHelpers.validateSchema` probes. */
interface DatabaseHost {
    /**
     * Typed as Any, so callers must cast it to the database class they expect.
     */
    val database: Any
}

/** The migration-verification queries (`migrationVerification.sq`): each probe's listeners and the driver. */
class ScheduleRemoteItem(val driver: SqlDriver) {
    /**
     * Copy-on-write lists let threads iterate listeners while others add or remove them, at the
     * cost of copying the list on each write.
     */
    val unpublishedExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val environmentExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val appDomainSettingsColumnsExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val itemExtraPropertiesColumnsExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val itemRelationshipsColumnsExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val itemsColumnsExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val eventsColumnsExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val locationsColumnsExists: MutableList<Query<*>> = CopyOnWriteArrayList()
    val itemRelationshipsPathExists: MutableList<Query<*>> = CopyOnWriteArrayList()
}
