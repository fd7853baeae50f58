package app.update

import app.sync5.AppUpdateManager
import app.sync5.refresh
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The app update feature's first refresh, launched when its manager is made. */
class AppUpdater(private val manager: AppUpdateManager, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.refresh()
}
