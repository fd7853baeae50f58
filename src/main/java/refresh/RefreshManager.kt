package refresh

import app.aegdata.AegDataSource
import app.result.Result
import javax.inject.Inject

/** Syncs the content from the content API (when that worked, the screens reload) and posts the outcome as a background sync's. */
class RefreshManager @Inject constructor(
    private val dataSource: AegDataSource,
    private val refreshNotifier: RefreshNotifier,
) {
    suspend fun refresh(): Result<Unit> = dataSource.refresh(refreshNotifier.secondaryState)
}
