/*
 * Posts the repository's destination followed by the terms destination that the settings
 * navigation handler loads to urls.
 */
package app.presents.settings

import app.handlers.SettingsNavHandler

class ResolveUrlsCoroutine(private val viewModel: SettingsViewModel) {

    suspend fun run() {
        val settingsNavHandler =
            viewModel.featureLocator.findHandler(SettingsNavHandler::class.java) ?: return
        val defaultsLoader = settingsNavHandler.defaultsLoader
        // When no handler is found or nothing loads, the method returns early and urls is never
        // posted.
        val terms = defaultsLoader.loadDestination(true) ?: return
        viewModel.urls.postValue(
            listOf(viewModel.repository.getDestination(), terms))
    }
}
