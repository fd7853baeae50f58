package app.pulse

import androidx.lifecycle.ViewModel
import app.data.KeywordNormalizer
import app.flags.AppFeatureHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AdsViewModel(
    private val repository: AppFeatureHelper,
    val adsProvider: KeywordNormalizer
) : ViewModel() {

    /**
     * Null until the first update job emits, so collectors must handle null.
     */
    val mutableState = MutableStateFlow<PulseCongratsUiState?>(null)
    val state = mutableState.asStateFlow()
}
