/*
 * Forwards checkout sheet callbacks to the checkout fragment's view model. Completion, failure,
 * cancellation and link clicks each become a CheckoutEvent, and CheckoutEventHandler runs with
 * that event and the view model on the IO dispatcher inside the view model's scope. Pixel events
 * are dropped.
 */
package app.fragments

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.cart.detail.CheckoutEventHandler
import com.synotec.source.merch.ui.checkout.CheckoutFragment
import com.shopify.checkoutsheetkit.CheckoutException
import com.shopify.checkoutsheetkit.DefaultCheckoutEventProcessor
import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent
import com.shopify.checkoutsheetkit.pixelevents.PixelEvent
import u8.CheckoutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The activity must not be null, because the non-null assertion throws at construction.
 */
class CheckoutEventProcessor(
    private val fragment: CheckoutFragment,
    activity: FragmentActivity?
) : DefaultCheckoutEventProcessor(activity!!) {

    override fun onCheckoutCompleted(checkoutCompletedEvent: CheckoutCompletedEvent) {
        val viewModel = fragment.viewModel
        val event = CheckoutEvent.Completed
        val scope = viewModel.viewModelScope
        // The launch is tied to viewModelScope, so the handler is cancelled when the view model is
        // cleared, not when the fragment's view goes away.
        scope.launch(Dispatchers.IO) { CheckoutEventHandler(event, viewModel) }
    }

    override fun onCheckoutFailed(error: CheckoutException) {
        // Only CheckoutEvent.Failed reaches the handler; the exception itself is logged here and
        // not passed on.
        Timber.e(error)
        val viewModel = fragment.viewModel
        val event = CheckoutEvent.Failed
        viewModel.viewModelScope.launch(Dispatchers.IO) { CheckoutEventHandler(event, viewModel) }
    }

    override fun onCheckoutCanceled() {
        val viewModel = fragment.viewModel
        val event = CheckoutEvent.Canceled
        viewModel.viewModelScope.launch(Dispatchers.IO) { CheckoutEventHandler(event, viewModel) }
    }

    override fun onCheckoutLinkClicked(uri: Uri) {
        // The default processor's link handling runs first, and LinkClicked is reported after it.
        super.onCheckoutLinkClicked(uri)
        val viewModel = fragment.viewModel
        val event = CheckoutEvent.LinkClicked
        viewModel.viewModelScope.launch(Dispatchers.IO) { CheckoutEventHandler(event, viewModel) }
    }

    // Pixel events are ignored.
    override fun onWebPixelEvent(event: PixelEvent) {
    }
}
