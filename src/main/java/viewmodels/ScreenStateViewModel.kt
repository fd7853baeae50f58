package viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import uistate.ScreenUiState

/** A screen's view model holding its [uiState]. */
open class ScreenStateViewModel : ViewModel() {
    val uiState = MutableStateFlow(ScreenUiState(List(11) { null }))
}
