package splash

import app.aegdata.LoadSuccess

/** Waits for the initial load, then fetches data if that load succeeded. */
internal class PostLoadJob(
    private val viewModel: SplashViewModel,
) {
    suspend fun run() {
        // Returns at once when Start never launched a load.
        viewModel.loadJob?.join()
        // A null state, as reset by loadData, means no fetch.
        if (viewModel.aegDataInitializer.state.get() == LoadSuccess) {
            viewModel.aegDataSource.fetch()
        }
    }
}
