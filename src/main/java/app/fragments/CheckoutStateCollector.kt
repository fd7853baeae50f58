/*
 * Collects the checkout view model's event flow only while the fragment's view lifecycle is at
 * least STARTED, and passes each event to a HandlerDispatcher built with 15 and the fragment.
 * collectState suspends until the flow ends or the caller is cancelled.
 */
package app.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.cart.detail.CheckoutEventsViewModel
import app.ui.handlers.HandlerDispatcher
import com.synotec.source.merch.ui.checkout.CheckoutFragment

class CheckoutStateCollector(checkoutFragment: CheckoutFragment) {
    private val checkoutFragment: CheckoutFragment = checkoutFragment
    
    suspend fun collectState() {
        val checkoutEventsViewModel: CheckoutEventsViewModel = checkoutFragment.viewModel
        // Fragment.viewLifecycleOwner throws when the fragment has no view, so call this only
        // between view creation and destruction.
        val viewLifecycleOwner = checkoutFragment.viewLifecycleOwner
        val lifecycle: Lifecycle = viewLifecycleOwner.lifecycle
        val flowWithLifecycle = checkoutEventsViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        val handlerDispatcher = HandlerDispatcher(15, checkoutFragment)
        flowWithLifecycle.collect(handlerDispatcher)
    }
}
