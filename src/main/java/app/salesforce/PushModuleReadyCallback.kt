/*
 * Resumes a waiting coroutine with the push profile id once the push module is ready, unless the
 * continuation has already finished, for example by being cancelled or resumed with null.
 */
package app.salesforce

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PushModuleReadyCallback(private val continuation: CancellableContinuation<String?>) : PushModuleReadyListener {
    override fun ready(pushModuleInterface: PushModuleInterface) {
        if (continuation.isCompleted) {
            return
        }

        continuation.resume(pushModuleInterface.moduleIdentity.profileId)
    }
}
