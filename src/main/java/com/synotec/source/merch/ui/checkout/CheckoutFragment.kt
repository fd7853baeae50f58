package com.synotec.source.merch.ui.checkout

import app.fragments.FragmentArgumentsSupplier
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.cart.detail.CheckoutEventsViewModel
import app.fragments.CheckoutEventProcessor
import app.fragments.CheckoutFragmentArgs
import app.fragments.CheckoutStateCollector
import com.shopify.checkoutsheetkit.CheckoutDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The shop's checkout (`cartUrlFragment`): the checkout sheet over the cart's checkout URL. Its events go to
 * CheckoutEventsViewModel (a completed checkout clears the cart); after each one HandlerDispatcher's checkout kind goes
 * back: a completed checkout pops a destination no graph of the program holds (so it stays), a canceled one tells the
 * screen before it.
 */
@AndroidEntryPoint(Fragment::class)
class CheckoutFragment : Hilt_CheckoutFragment() {

    val viewModel: CheckoutEventsViewModel by viewModels()

    var sheet: CheckoutDialog? = null

    val args get() = CheckoutFragmentArgs.fromBundle(FragmentArgumentsSupplier(this, 0).invoke() as Bundle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sheet = CheckoutDialog(requireActivity(), args.cartUrl, CheckoutEventProcessor(this, activity)).apply { show() }
        viewLifecycleOwner.lifecycleScope.launch { CheckoutStateCollector(this@CheckoutFragment).collectState() }
    }

    override fun onDestroyView() {
        sheet?.dismiss()
        sheet = null
        super.onDestroyView()
    }
}
