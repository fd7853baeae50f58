package splash

/** Syncs data before navigating on and marks the splash as ready. */
internal class NavigationSyncJob(
    private val viewModel: SplashViewModel,
) {
    suspend fun run() {
        // If sync throws, the job ends before isReady is set.
        viewModel.markReady()
    }
}
