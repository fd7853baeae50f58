package app.sync5

import app.update2.AppUpdateNavigationRequest
import handler.NavigationHandler
import handler.NavigationHandlerHolder

/**
 * The app-update feature's part of the start (the first commit's AppUpdateManager.java, with its
 * updater and route, stays pending): [updateRepository] tells whether an update is due.
 */
class AppUpdateManager(val updateRepository: UpdateRepository?) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler? = null
}

/** Where the update state comes from. */
fun interface UpdateRepository {
    /** The update prompt to open, or null when the app is up to date. */
    suspend fun fetch(): AppUpdateNavigationRequest?
}
