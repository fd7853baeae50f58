/*
 * Injects the deep-link activity once it has a context: the listener looks up the activity's Hilt
 * entry point and stores the link-session initializer on the activity. The activity's injected
 * flag makes any later call do nothing.
 */
package branchinit

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.synotec.source.feature.deeplink.DeeplinkActivity
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** Hilt's injection of the deep-link activity (kind 0), once, as soon as it has a context. */
class ContextAvailableListener(@JvmField val target: Any, @JvmField val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        val activity = target as DeeplinkActivity
        if (!activity.injected) {
            // The flag is set before the lookup, so a second context callback skips the injection.
            activity.injected = true
            activity.branchIoInitializer = EntryPoints.get(activity, DeeplinkActivityInjector::class.java).branchIoInitializer()
        }
    }

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface DeeplinkActivityInjector {
        fun branchIoInitializer(): BranchIoInitializer
    }
}
