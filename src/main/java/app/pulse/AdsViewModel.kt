package app.pulse

import androidx.lifecycle.ViewModel
import app.data.KeywordNormalizer
import app.coroutines.DispatcherProvider
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

@HiltViewModel
class AdsViewModel @Inject constructor(
    val dispatchers: DispatcherProvider,
    val adsProvider: KeywordNormalizer
) : ViewModel() {

    /**
     * Null until the first update job emits, so collectors must handle null.
     */
    val mutableState = MutableStateFlow<PulseCongratsUiState?>(null)
    val state = mutableState.asStateFlow()

    /** The congratulation once the update job has emitted it (the fragment's animation). */
    val pulseCongrats = state.filterNotNull()

    /** Emits the success headline and banner of [item]. */
    suspend fun updateItemAd(item: Item, placementId: String) = ItemAdsUpdateJob(item, placementId, this).run()
}
