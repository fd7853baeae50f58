package splash

/** Runs the initial AEG data load. */
internal class LoadAegDataJob(
    private val viewModel: SplashViewModel,
) {
    suspend fun run() {
        // Suspends until loadData ends, including markReady after a successful load.
        viewModel.loadData()
    }
}
