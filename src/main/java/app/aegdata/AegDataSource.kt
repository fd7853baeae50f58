package app.aegdata

import app.data.ApiHost
import app.data.DataLayer
import app.logging.Logger
import app.refresh.StateError
import app.refresh.StateResult
import app.refresh.StateSuccess
import app.result.ErrorResult
import app.result.Result
import app.result.SuccessResult
import app.sync.SyncMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import refresh.RefreshNotifier
import synchronization.ContentSyncFacade

/** The content's remote side: a domain sync job pages the domain's changes since the stored mark into the database. */
@Singleton
class AegDataSource @Inject constructor(
    private val layer: DataLayer,
    private val settings: ContentSettings,
    private val refreshNotifier: RefreshNotifier,
) {
    /** The sync job of the configured domain, through the content database's sync (its client sends the sync's headers). */
    fun syncJob(mode: SyncMode = SyncMode.LOAD_DELTA) =
        (layer.driver.f as ContentSyncFacade).job(mode, settings.domainId, ApiHost(settings.environment))

    /** Downloads and saves every change since the mark. Failures throw. */
    suspend fun download() = syncJob().run()

    /** Syncs before the app moves on; a failure is logged and the stored content stays. */
    suspend fun sync() {
        val result = load()
        if (result is ErrorResult<*>) Logger.logError(result.throwable, "Content sync failed.")
    }

    /** Fetches the changes after a successful start load. */
    suspend fun fetch() = sync()

    /**
     * Syncs and, when that worked, tells the screens to reload; reports how it went, and hands that to [outcomes] (the
     * refreshes the user asks for, unless the caller names another state).
     */
    suspend fun refresh(outcomes: MutableSharedFlow<StateResult> = refreshNotifier.primaryState): Result<Unit> = load().also {
        if (it is SuccessResult) refreshNotifier.refresh()
        outcomes.tryEmit(if (it is ErrorResult<*>) StateError(it.throwable) else StateSuccess)
    }

    /** Syncs and reports how it went. */
    private suspend fun load(): Result<Unit> = try {
        SuccessResult(download())
    } catch (error: Exception) {
        ErrorResult(error)
    }
}
