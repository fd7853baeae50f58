package app.aegdata

import app.core.Dispatcher
import app.data.ApiHost
import app.data.DomainSyncJob
import app.data.SyncDependencies
import app.logging.Logger
import app.result.ErrorResult
import app.result.Result
import app.result.SuccessResult
import app.sync.SyncMode
import database.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton
import providers.ChangesSource
import providers.ContentSyncApi

/** The content's remote side: a [DomainSyncJob] pages the domain's changes since the stored mark into the database. */
@Singleton
class AegDataSource @Inject constructor(
    private val api: ContentSyncApi,
    private val database: AppDatabase,
    private val settings: ContentSettings,
) {
    /** The content database's delta and purge (kind 17: the database and its sync-mark queries). */
    private val dispatcher = Dispatcher(database, database.queries, null, 17)

    /** The sync job of the configured domain reading from [source]. */
    fun syncJob(mode: SyncMode = SyncMode.LOAD_DELTA, source: ChangesSource = api) = DomainSyncJob(mode, settings.domainId,
        SyncDependencies(source, ContentSyncApi.JSON, database, database, dispatcher, database),
        ApiHost(settings.environment))

    /** Downloads and saves every change since the mark. Failures throw. */
    suspend fun download() = syncJob().run()

    /** Syncs before the app moves on; a failure is logged and the stored content stays. */
    suspend fun sync() {
        val result = refresh()
        if (result is ErrorResult<*>) Logger.logError(result.throwable, "Content sync failed.")
    }

    /** Fetches the changes after a successful start load. */
    suspend fun fetch() = sync()

    /** Syncs and reports how it went. */
    suspend fun refresh(): Result<Unit> = try {
        SuccessResult(download())
    } catch (error: Exception) {
        ErrorResult(error)
    }
}
