package app.aegdata

import app.logging.Logger
import app.result.ErrorResult
import app.result.Result
import app.result.SuccessResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import providers.ContentRepository
import providers.ContentSyncApi

/** The content's remote side: pages through the domain's changes since the stored mark into the database. */
@Singleton
class AegDataSource @Inject constructor(
    private val api: ContentSyncApi,
    private val repository: ContentRepository,
    private val settings: ContentSettings,
) {
    /** Downloads and saves every change since the mark; the number of changes saved. Failures throw. */
    suspend fun download(): Int {
        val domainId = settings.domainId
        val environment = settings.environment
        var count = 0
        do {
            val page = api.changes(domainId, environment, repository.lastUpdate(domainId, environment))
            val updateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
            repository.save(page, updateTime, domainId, environment)
            count += page.changes.size
        } while (page.hasMore && page.changes.isNotEmpty())
        Logger.info("Synced $count changes of domain $domainId.")
        return count
    }

    /** Syncs before the app moves on; a failure is logged and the stored content stays. */
    suspend fun sync() {
        val result = refresh()
        if (result is ErrorResult<*>) Logger.logError(result.throwable, "Content sync failed.")
    }

    /** Fetches the changes after a successful start load. */
    suspend fun fetch() = sync()

    /** Syncs and reports how it went. */
    suspend fun refresh(): Result<Int> = try {
        SuccessResult(download())
    } catch (error: Exception) {
        ErrorResult(error)
    }
}
