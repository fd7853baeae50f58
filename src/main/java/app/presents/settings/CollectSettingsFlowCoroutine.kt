/*
 * Collects the settings view model's state flow into a HandlerDispatcher built with kind 1 and
 * this fragment, suspending while it runs.
 */
package app.presents.settings

import app.ui.handlers.HandlerDispatcher
import com.synotec.source.feature.settings.SettingsFragment

class CollectSettingsFlowCoroutine(private val fragment: SettingsFragment) {

    suspend fun run() {
        val viewModel = fragment.viewModel
        val f = HandlerDispatcher(1, fragment)
        viewModel.stateFlow.collect(f)
    }
}
