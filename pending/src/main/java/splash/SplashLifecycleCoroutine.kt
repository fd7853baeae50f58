/*
 * Waits for a result from the state flow, bound to the splash fragment's lifecycle, then asks the
 * router to move on from the navigation fragment.
 */
package splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.source.feature.startup.SplashFragment
import routing.FragmentRouter
import wf.q_2
import wf.u0_2
import wf.w_2

suspend fun splashLifecycle(stateFlow: u0_2<*>, lifecycleFragment: SplashFragment, navFragment: SplashFragment) {
    val lifecycle = lifecycleFragment.getLifecycle()
    // The flow is collected only while the lifecycle is at least STARTED, and collection is
    // cancelled below that, so no state is handled off screen.
    val flow = stateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
    val stateChanges = SplashStateFlow(flow, 0)
    val result = q_2.q(w_2(stateChanges, SplashStateAction(2, null), 1))
    // Moves on from the splash screen once the lifecycle-bound flow yields a result
    if (result != null) {
        FragmentRouter.of(navFragment).next()
    }
}
