package app.data

import app.bridge.CompositeHandler
import app.core.Dispatcher
import app.db.entity.AppUtilities
import com.google.firebase.messaging.g_2
import database.AppDatabase
import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json
import providers.ChangesSource
import providers.ContentSyncApi
import syncdata.SyncState
import java.util.Date

/**
 * The mutable counters are shared by every job using this instance; DomainSyncJob resets them at
 * the start of each run.
 */
class SyncDependencies(
    val changesApi: ChangesSource,
    val jsonSource: Json,
    val databaseProvider: AppDatabase,
    val lastUpdateHandler: CompositeHandler,
    val dispatcher: Dispatcher,
    databaseResetManager: SyncState,
) {
    /**
     * The dependencies as the content database's constructor (`K0.f0_2`) builds them: [changes] (kind 28) holds its
     * client, through which the content API ([provider]'s second) asks; [json] (kind 29) holds the JSON reader;
     * [provider] holds the database; [handler] the sync-mark queries the sync writes its mark through.
     */
    constructor(changes: g_2, json: g_2, provider: AppUtilities, handler: CompositeHandler, dispatcher: Dispatcher, reset: SyncState) : this(
        (provider.secondary as ContentSyncApi).over(changes.delegate as HttpClient),
        (json.delegate as Lazy<*>).value as Json,
        provider.database as AppDatabase,
        handler,
        dispatcher,
        reset,
    )

    var pageCount = 0
    val resetManager = databaseResetManager
    var startTime = Date().time
}
