package app.map

/**
 * Loads the latest update from [PoiMapViewModel.bookmarks] and, when there is one,
 * passes it on to [PoiMapViewModel.navigateNext].
 */
internal class PoiUpdateCollector(private val viewModel: PoiMapViewModel) {

    suspend fun collect() {
        val update = viewModel.bookmarks.loadLatest()
        // A null result means no update is available, and nothing is submitted.
        if (update != null) {
            viewModel.navigateNext.submit(update)
        }
    }
}
