/*
 * Runs the settings flow collection each time the fragment reaches STARTED and cancels it when the
 * fragment stops; run suspends until the lifecycle is destroyed.
 */
package app.presents.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.synotec.source.feature.settings.SettingsFragment

class SettingsLifecycleCoroutine(private val fragment: SettingsFragment) {

    suspend fun run() {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectSettingsFlowCoroutine(fragment).run()
        }
    }
}
