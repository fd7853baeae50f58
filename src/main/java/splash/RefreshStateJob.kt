/*
 * Refreshes the AEG data source, logs an error result, then clears the loading flag.
 */
package splash

import app.logging.Logger
import app.result.ErrorResult
import kotlinx.coroutines.flow.update

/** Refreshes AEG data and clears the loading flag. */
internal class RefreshStateJob(
    private val viewModel: SplashViewModel,
) {
    suspend fun run() {
        val result = viewModel.aegDataSource.refresh()
        if (result is ErrorResult<*>) {
            Logger.logError(result.throwable, "Error during refresh.")
        }
        // Reached after either result, so loading ends even when refresh reports an error.
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
