/*
 * Shows the cart and lets the user change its lines and start checkout, all by sending events to
 * CheckoutViewModel. onViewCreated asks for a refresh, wires the checkout button, then collects
 * the view model's uiState while the view is at least STARTED, passing each state to render.
 * render updates the progress bar, error text, total and checkout button on every state. It
 * rebuilds the line rows only when the list of lines differs from the one drawn last.
 */
package com.synotec.source.merch.ui.cart

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cart.detail.CheckoutViewModel
import bindingdelegate.ViewBindingDelegate
import com.synotec.source.R
import com.synotec.source.databinding.FragmentCartBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import w8.CheckoutAction
import w8.CheckoutState
import w8.ItemEditEvent
import w8.ItemRemoveEvent
import w8.RefreshEvent

/**
 * The shop's cart (`cartItemFragment`): the storefront cart of the device's lines, each with its quantity
 * (change, remove), the total and checkout; the state is CheckoutViewModel's.
 */
@AndroidEntryPoint(Fragment::class)
class CartFragment : Hilt_CartFragment(R.layout.fragment_cart) {

    val viewModel: CheckoutViewModel by viewModels()

    private val binding by ViewBindingDelegate(FragmentCartBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onEvent(RefreshEvent)
        binding.checkoutButton.setOnClickListener { viewModel.onEvent(CheckoutAction(false, false)) }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on the next start, so render never runs on a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.uiState.collect(::render) }
        }
    }

    private fun price(amount: String, currency: String) = app.product.formatPrice(amount, currency)

    private fun render(state: CheckoutState) = with(binding) {
        val cart = state.cart
        progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
        errorText.visibility = if (state.error != null) View.VISIBLE else View.GONE
        cartTotal.text = cart?.let { getString(R.string.cart_total, price(it.total, it.currency)) } ?: getString(R.string.cart_empty)
        // Checkout is enabled only when a cart is present and nothing is loading. A null cart also
        // shows the empty-cart text set above.
        checkoutButton.isEnabled = cart != null && !state.loading
        val lines = cart?.items.orEmpty()
        // The list drawn last is kept in the tag of cartLines, and an equal list (== compares with
        // equals) skips the rebuild. So a state that changes only loading or error leaves the rows
        // and their buttons untouched.
        if (cartLines.tag == lines) return@with
        cartLines.tag = lines
        cartLines.removeAllViews()
        lines.forEach { line ->
            fun button(text: String, onClick: () -> Unit) = Button(requireContext()).apply { this.text = text; setOnClickListener { onClick() } }
            cartLines.addView(LinearLayout(requireContext()).apply {
                addView(TextView(requireContext()).apply { text = "${line.product.title} – ${line.product.variant?.title} × ${line.quantity}" })
                addView(button("-") { viewModel.onEvent(ItemRemoveEvent(line.id, line.quantity - 1)) })
                addView(button("+") { viewModel.onEvent(ItemRemoveEvent(line.id, line.quantity + 1)) })
                addView(button(getString(R.string.cart_remove)) { viewModel.onEvent(ItemEditEvent(line.id)) })
            })
        }
    }
}
