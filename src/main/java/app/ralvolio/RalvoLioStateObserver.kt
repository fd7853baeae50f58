package app.ralvolio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import kotlinx.coroutines.flow.combine

internal class RalvoLioStateObserver(
    private val fragment: RalvoLioFragment,
    private val item: Item,
) {
    suspend fun observe() {
        val viewModel = fragment.viewModel
        // Renders again whenever the config LiveData or uiState changes. Collection runs only
        // while at least STARTED and restarts on return. Index 0 makes the collector expect
        // RalvoLioUiState.
        combine(viewModel.configSource.config.asFlow(), viewModel.uiState) { config, state ->
            viewModel.toUiState(config, state)
        }
            .flowWithLifecycle(
                lifecycle = fragment.lifecycle,
                minActiveState = Lifecycle.State.STARTED,
            )
            .collect(RalvoLioStateCollector(fragment, item, 0))
    }
}
