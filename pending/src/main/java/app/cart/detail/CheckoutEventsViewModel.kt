package app.cart.detail

import androidx.lifecycle.ViewModel
import app.flags.AppFeatureHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import q8.LocalCartRepository

internal class CheckoutEventsViewModel(
    val localCartRepository: LocalCartRepository,
    private val analytics: AppFeatureHelper,
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    val eventChannel = MutableSharedFlow<NavigateBack>()
    val eventFlow = eventChannel.asSharedFlow()

}
