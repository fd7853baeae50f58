/*
 * The coroutine body that syncs one notification, through the owning view model's push manager.
 */
package app.inbox

import com.synotec.core.features.navigation.types.InboxNotification
import kotlinx.coroutines.CoroutineScope

internal class ProcessNotificationContinuation(
    private val owner: StartupViewModel,
    private val notification: InboxNotification,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val initializer = owner.pushManager
        initializer.syncNotification(notification)
    }
}
