package app.data

import app.bridge.CompositeHandler
import app.core.Dispatcher
import app.persistence.DatabaseProvider
import app.persistence.DatabaseResetManager
import java.util.Date

/**
 * The mutable counters are shared by every job using this instance; DomainSyncJob resets them at
 * the start of each run.
 */
class SyncDependencies(
    val changesApi: com.google.firebase.messaging.g_2,
    val jsonSource: com.google.firebase.messaging.g_2,
    val databaseProvider: DatabaseProvider,
    val lastUpdateHandler: CompositeHandler,
    val dispatcher: Dispatcher,
    databaseResetManager: DatabaseResetManager,
) {
    var pageCount = 0
    val resetManager = databaseResetManager
    var startTime = Date().time
}
