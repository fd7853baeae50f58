/*
 * Finds the AppUpdateManager handler and returns the update request its repository fetches.
 */
package splash

import app.di.Dependencies
import app.sync5.AppUpdateManager
import app.update2.AppUpdateNavigationRequest

/** Retrieves an update — or nothing — from source.  */
internal class FetchSessionJob(
    private val dependencies: Dependencies,
) {
    private val fetchUpdate = suspend {
        // A missing handler or repository gives null instead of a fetch.
        dependencies.handlers.findHandler(AppUpdateManager::class.java)?.updateRepository?.fetch()
    }

    suspend fun run(): AppUpdateNavigationRequest? = fetchUpdate()
}
