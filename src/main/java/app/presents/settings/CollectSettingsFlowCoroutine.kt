package app.presents.settings

import com.synotec.source.feature.settings.SettingsFragment

class CollectSettingsFlowCoroutine(private val fragment: SettingsFragment) {

    suspend fun run() {
        val viewModel = fragment.viewModel
        val f = SettingsLinksCollector(fragment)
        // A StateFlow never completes, so this suspends until cancelled.
        viewModel.stateFlow.collect(f)
    }
}
