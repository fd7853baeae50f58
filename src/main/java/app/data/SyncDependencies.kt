package app.data

import app.core.Dispatcher
import database.AppDatabase
import kotlinx.serialization.json.Json
import providers.ChangesSource
import java.util.Date

/**
 * The mutable counters are shared by every job using this instance; DomainSyncJob resets them at
 * the start of each run.
 */
class SyncDependencies(
    val changesApi: ChangesSource,
    val jsonSource: Json,
    val databaseProvider: AppDatabase,
    val lastUpdateHandler: AppDatabase,
    val dispatcher: Dispatcher,
    databaseResetManager: AppDatabase,
) {
    var pageCount = 0
    val resetManager = databaseResetManager
    var startTime = Date().time
}
