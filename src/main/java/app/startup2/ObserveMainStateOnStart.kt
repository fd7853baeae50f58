/*
 * Sends the navigation view model's events to a NavigationEventHandler while the activity is at
 * least started.
 */
package app.startup2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.source.MainActivity

class ObserveMainStateOnStart(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        // Below STARTED, collection pauses and resumes on return.
        val f = activity.navigationViewModel.events.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        f.collect(NavigationEventHandler(activity, 2))
    }
}
