/*
 * Runs the checkout screen from UI events. Background jobs read or change the remote cart and copy
 * each result into the local repository. uiState joins the private state with the cart observed
 * locally. Only one load job runs at a time, because refresh, edit and remove cancel the previous
 * job before they start. CheckoutAction either shows the modal first or goes to the cart's URL.
 */
package app.cart.detail

import K9.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.merch.system.exception.MerchException
import app.coroutines.DispatcherProvider as AppFeatureHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.product.Cart
import app.product.ErrorType
import q8.LocalCartRepository
import q8.RemoteCartRepository
import t8.CartPreferences
import app.navigation.request.CartUrlNavAction as NavigationRequest
import w8.CheckoutAction
import w8.CheckoutState
import w8.CheckoutUiEvent
import w8.ItemEditEvent
import w8.ItemRemoveEvent
import w8.QuantityChangedEvent
import w8.RefreshEvent

@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val cartRepository: RemoteCartRepository,
    private val localCartRepository: LocalCartRepository,
    private val navigator: Navigator,
    private val analytics: AppFeatureHelper,
) : ViewModel() {

    private val mutableState = MutableStateFlow(CheckoutState())
    /**
     * The cart from observeCart always replaces the cart field of mutableState, so a cart passed
     * to setState shows in uiState only through what the local repository emits.
     */
    val uiState: StateFlow<CheckoutState> = combine(
        mutableState,
        localCartRepository.observeCart(),
    ) { state, cart -> state.copy(cart = cart) }.stateIn(viewModelScope, CheckoutState())

    /**
     * This reads the combined value, so each state.copy passed to setState carries the locally
     * observed cart back into mutableState.
     */
    val state: CheckoutState get() = uiState.value

    /**
     * Holds the single network job that is running. A new refresh, edit or remove cancels it
     * first.
     */
    private var loadJob: Job? = null

    fun onEvent(uiEvent: CheckoutUiEvent) {
        when (uiEvent) {
            RefreshEvent -> {
                loadJob?.cancel()
                loadJob = viewModelScope.launch(analytics.io) {
                    val prefs = localCartRepository.preferences.prefs

                    // With no stored timestamp, 0 is used, so the age becomes the full current
                    // epoch time.
                    val updatedAt = prefs.getLong("UPDATED_AT", 0L)

                    // The stored cart id is dropped once it is older than the expiration time
                    val cartId =
                        if (System.currentTimeMillis() - updatedAt > CartPreferences.EXPIRATION_MILLIS) {
                            null
                        } else {
                            prefs.getString("CART_ID", null)
                        }

                    // These local items go to mergeCart with the id, which is null when it has
                    // expired or was never saved.
                    val items = localCartRepository.getCartItems()

                    try {
                        val cart = cartRepository.mergeCart(cartId, items)
                        // The merged cart replaces the local copy before the state is updated.
                        localCartRepository.syncCart(cart)

                        // retryCount goes back to 0 on success as well as on failure.
                        setState(state.copy(retryCount = 0, loading = false, cart = cart))
                    } catch (exception: MerchException) {
                        Timber.e(exception)
                        // Only a MerchException is caught here, and it ends loading with
                        // ErrorType.NETWORK.
                        setState(state.copy(retryCount = 0, loading = false, error = ErrorType.NETWORK))
                    }
                }
            }

            is CheckoutAction -> {
                // A modal action shows the modal unless QuantityChangedEvent has already set
                // state.isModal. A non-modal action, or a modal one with isModal set, goes
                // straight to navigation.
                if (uiEvent.isModal && !state.isModal) {
                    setState(
                        state.copy(showModal = true)
                    )
                } else {
                    val url = state.cart?.url
                    // If the cart has no URL, nothing changes, including loading.
                    if (url != null) {
                        // Loading is set to true and showModal is cleared before navigating, and
                        // this branch never sets loading back to false.
                        setState(state.copy(loading = true, showModal = false))

                        navigator.navigate(
                            NavigationRequest(
                                NavigationType.Modal,
                                url,
                                uiEvent.args,
                                false,
                            )
                        )
                    }
                }
            }

            is ItemEditEvent -> {
                loadJob?.cancel()
                val cartId = state.cart?.id
                // With no cart id, loading becomes false and no job starts, but the previous job
                // has still been cancelled.
                setState(state.copy(loading = cartId != null))

                if (cartId != null) {
                    loadJob = viewModelScope.launch(analytics.io) {
                        try {
                            // getCart gets the item id along with the cart id, and its result
                            // replaces the local cart data.
                            val cart = cartRepository.getCart(cartId, uiEvent.itemId)
                            localCartRepository.syncCart(cart)
                            setState(state.copy(loading = false, cart = cart))
                        } catch (e: MerchException) {
                            Timber.e(e)
                            // On failure only loading is cleared. Unlike refresh, no error type is
                            // set.
                            setState(state.copy(loading = false))
                        }

                    }
                }

            }

            is ItemRemoveEvent -> {
                loadJob?.cancel()
                val cartId = state.cart?.id
                setState(state.copy(loading = cartId != null))

                if (cartId != null) {
                    loadJob = viewModelScope.launch(analytics.io) {
                        try {
                            // A remove goes through editItem with the quantity carried by the
                            // event.
                            val cart = cartRepository.editItem(cartId, uiEvent.itemId, uiEvent.quantity)
                            localCartRepository.syncCart(cart)
                            setState(state.copy(loading = false, cart = cart))
                        } catch (e: MerchException) {
                            Timber.e(e)
                            setState(state.copy(loading = false))
                        }
                    }
                }
            }

            is QuantityChangedEvent -> setState(state.copy(isModal = uiEvent.isModal, showModal = false))
        }
    }

    /**
     * Each call replaces the whole value. Callers build it from state, the combined snapshot.
     */
    private fun setState(state: CheckoutState) {
        mutableState.value = state
    }

    /** Stores the cart id and rewrites the local item quantities from the given cart. */
    private suspend fun LocalCartRepository.syncCart(cart: Cart) {
        // The steps run in this order: save the id, clear all rows, insert the new cart, then set
        // quantities per product.
        this.saveCartId(cart.id)
        // Clearing first means rows that are not in the new cart do not remain.
        this.cartDao.deleteAll()
        this.cartDao.insert(cart)
        for (item in cart.items) {
            // Items with no variant productId get no quantity entry. If two items share a
            // productId, the last item's quantity is kept.
            item.product.variant?.productId?.let { productId ->
                this.setQuantity(productId, item.quantity)
            }
        }
    }
}
