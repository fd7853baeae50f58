/*
 * Reads the fragment's view model, then suspends while collecting its state, including the initial
 * null. Each value goes to a StateCollector tied to a HandlerDispatcher for the fragment.
 */
package app.pulse

import app.flow.StateCollector
import com.synotec.source.feature.wristband.pulse.congrats.PulseCongratsFragment
import app.ui.handlers.HandlerDispatcher

internal class PulseCongratsCollector(private val fragment: PulseCongratsFragment) {
    suspend fun collect() {
        val viewModel = fragment.viewModelDelegate.value
        val handler = HandlerDispatcher(8, fragment)
        viewModel.state
            .collect(StateCollector(handler, 29))
    }
}
