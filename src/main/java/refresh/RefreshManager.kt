package refresh

import app.aegdata.AegDataSource
import app.refresh.StateError
import app.refresh.StateSuccess
import app.result.ErrorResult
import app.result.Result
import app.result.SuccessResult
import javax.inject.Inject

/** Syncs the content from the content API and, when that worked, tells the screens to reload. */
class RefreshManager @Inject constructor(
    private val dataSource: AegDataSource,
    private val refreshNotifier: RefreshNotifier,
) {
    suspend fun refresh(): Result<Unit> = dataSource.refresh().also {
        if (it is SuccessResult) refreshNotifier.refresh()
        refreshNotifier.secondaryState.tryEmit(if (it is ErrorResult<*>) StateError(it.throwable) else StateSuccess)
    }
}
