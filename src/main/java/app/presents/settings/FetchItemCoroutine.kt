/*
 * Posts the scope's selected item to privacyUrls, leaving it unchanged when none loads.
 */
package app.presents.settings

class FetchItemCoroutine(private val viewModel: SettingsViewModel) {

    suspend fun run() {
        val item = viewModel.scope.loadSelectedItem()
        if (item != null) {
            viewModel.privacyUrls.postValue(item)
        }
    }
}
