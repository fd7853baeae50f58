/*
 * Gives checkout event handling the local cart repository and a shared flow that carries
 * NavigateBack events from the handler to observers of eventFlow.
 */
package app.cart.detail

import androidx.lifecycle.ViewModel
import app.coroutines.DispatcherProvider as AppFeatureHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import q8.LocalCartRepository

@HiltViewModel
class CheckoutEventsViewModel @Inject constructor(
    val localCartRepository: LocalCartRepository,
    private val analytics: AppFeatureHelper,
) : ViewModel() {

    /**
     * This flow has no replay or buffer, so emit suspends until current collectors take the event,
     * and events sent with no collector are lost.
     */
    val eventChannel = MutableSharedFlow<NavigateBack>()
    val eventFlow = eventChannel.asSharedFlow()

}
