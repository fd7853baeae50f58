/*
 * Delegates an app update refresh to the update repository and suspends until it returns.
 */
package app.sync5

suspend fun AppUpdateManager.refresh() {
    updateRepository.refresh()
}
