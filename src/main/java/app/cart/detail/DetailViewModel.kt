/*
 * Keeps the product detail screen's state in one state flow and changes it in response to UI
 * events routed through onEvent. A load event fetches the favorite flag and product data, then
 * fills the state. Option and quantity events rework the variant and quantity from the product
 * already held, so they have no effect until a load has succeeded. Add-to-cart either creates a
 * remote cart and opens its checkout URL, or adds to the local cart and then opens a dialog.
 * Favorite toggles are written to the favorite store and then logged to analytics, using screen
 * arguments rebuilt from the saved state.
 */
package app.cart.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import analytics.events.ItemUserFavoriteEvent as FavoriteEvent
import q8.LocalCartRepository
import q8.RemoteCartRepository
import app.navigation.request.CartItemNavAction as CartDestination
import app.navigation.request.CartUrlNavAction as WebDestination
import app.favorite.OnAddToCart
import app.favorite.OnFavoriteClick
import app.favorite.OnQuantityChange
import app.favorite.OnSaveFavorite
import app.favorite.OnSaveImageIndex
import app.favorite.OnSelectOptions
import app.favorite.OnSetPageTitle
import app.favorite.OnViewCart
import app.favorite.ProductFragmentArgs
import app.favorite.ProductUiState
import app.favorite.SimpleFavoriteEvent
import app.favorite.FavoriteEvent as UiEvent
import app.favorites.FavoriteRequest as Favorite
import app.favorites.FavoriteId
import app.favorites.FavoriteStore
import app.navigation.Navigator
import app.product.ErrorType
import app.product.ProductOptionUtils
import app.product.ProductVariantUtils
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.merch.system.exception.MerchException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import presents.details.DetailsMapper
import app.coroutines.DispatcherProvider as AppFeatureHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.core.Dispatcher
import timber.log.Timber

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val cartRepository: RemoteCartRepository,
    private val localCartRepository: LocalCartRepository,
    private val eventChannel: FavoriteStore,
    private val iconUseCase: DetailsMapper,
    private val navigator: Navigator,
    private val analytics: Dispatcher,
    private val dispatchers: AppFeatureHelper,
    savedStateHandle: SavedStateHandle,
): ViewModel() {

    /**
     * Copies every key and value in the SavedStateHandle into a Bundle so the args parser can read
     * them; being lazy, this runs on first access, which in this class is only the favorite
     * toggle.
     */
    private val detailLazy by lazy { ProductFragmentArgs.fromBundle(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any?>(it) }.toTypedArray())) }
    /**
     * Writes go through update, an atomic compare-and-set, so coroutines on the io dispatcher and
     * the main thread do not overwrite each other's changes.
     */
    private val uiState = MutableStateFlow(ProductUiState())
    /**
     * Holds the running remote cart creation so that repeated add-to-cart taps are dropped while
     * one is in flight.
     */
    private var loadJob: Job? = null

    val uiStateFlow = uiState.asStateFlow()

    fun onEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is OnSaveFavorite -> {
                val itemId = uiEvent.itemId
                val itemKey = uiEvent.itemKey
                val iconUrl = uiEvent.iconUrl
                val iconLabel = uiEvent.iconLabel

                viewModelScope.launch {
                    try {
                        // Clears any earlier error and shows loading before the suspending calls
                        // below.
                        uiState.update { it.copy(loading = true, errorType = null) }
                        // The three calls run in order; a MerchException from any of them skips
                        // the success update, and other exception types are not caught here.
                        val isSaved = eventChannel.getFavorite(FavoriteId(itemId)).isFavorite
                        val productResponse = cartRepository.getProduct(itemKey)
                        val item = iconUseCase.buildItemModel(itemId, itemKey, iconUrl, iconLabel)

                        uiState.update {
                            it.copy(
                                product = productResponse,
                                isFavoriteOpen = isSaved,
                                item = item,
                                quantity = if ((productResponse.productVariant?.quantityAvailable ?: 0) > 0) 1 else 0,
                                loading = false
                            )
                        }
                    } catch (e: MerchException) {
                        Timber.e(e)
                        uiState.update {
                            it.copy(
                                errorType = ErrorType.NETWORK,
                                loading = false,
                            )
                        }
                    }
                }
            }
            is OnSelectOptions -> {
                // Before any successful load the product is null and the selection is ignored.
                val product = uiStateFlow.value.product
                if (product != null) {
                    val options = product.productVariant?.selectedOptions
                    // Merges the chosen option into the current selection, then looks up the
                    // variant matching all selected options; with no match the variant is null and
                    // the product's current variant is cleared.
                    val newOptions = ProductOptionUtils.updateSelectedOptions(uiEvent.option, uiEvent.value, options)
                    val variant = ProductVariantUtils.findVariant(product.variants, newOptions)

                    // The quantity restarts at 1 for a variant in stock, 0 otherwise
                    uiState.update {
                        // The product is copied from the state inside update, not from the
                        // snapshot read above, so concurrent changes to it are kept.
                        it.copy(
                            quantity = if ((variant?.quantityAvailable ?: 0) > 0) 1 else 0,
                            product = (it.product?.copy(productVariant = variant))
                        )
                    }
                }
            }
            is OnQuantityChange -> {
                val productResponse = uiStateFlow.value.product?.productVariant

                val quantityAvailable = productResponse?.quantityAvailable ?: 0
                val quantity = uiEvent.quantity

                // For example, with 3 available a request for 3 is applied and a request for 4 is
                // ignored, leaving the old quantity.
                if (quantity <= quantityAvailable) {
                    uiState.update { it.copy(quantity = quantity) }
                }
            }
            is OnFavoriteClick -> {
                val itemId = uiEvent.itemId
                val isFavorite = uiEvent.isFavorite
                // The state changes only after the store write returns, so a failed write leaves
                // the shown favorite flag unchanged; any exception is logged and swallowed.
                viewModelScope.launch(dispatchers.io) {
                    try {
                        eventChannel.setFavorite(Favorite(FavoriteId(itemId), isFavorite))
                        uiState.update {
                            it.copy(isFavoriteOpen = isFavorite)
                        }
                        analytics.logEvent(
                            FavoriteEvent(
                                itemId,
                                detailLazy.item.title,
                                detailLazy.item.path,
                                detailLazy.item,
                                "DetailPage",
                                isFavorite
                            )
                        )
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
            is OnSetPageTitle -> {
                uiState.update {
                    it.copy(nameEntity = uiEvent.title)
                }
            }
            is OnSaveImageIndex -> {
                uiState.update {
                    it.copy(fullImageSelectedIndex = uiEvent.index)
                }
            }
            is OnAddToCart -> {
                val productResponse = uiStateFlow.value.product
                val productId = productResponse?.productVariant?.productId
                val quantity = uiStateFlow.value.quantity
                // A null or finished job lets the request through.
                if (loadJob?.isActive != true) {
                    // A quantity of 0 means the variant is out of stock or was never matched, so
                    // no cart is created.
                    if (productId != null && quantity != 0) {
                        loadJob = viewModelScope.launch(dispatchers.io) {
                            try {
                                // Creates a cart holding one line that pairs the variant's product
                                // id with the chosen quantity, then opens the returned checkout
                                // URL as a modal web destination.
                                cartRepository.createCart(
                                    null,
                                    listOf(productId to quantity)
                                ).apply {
                                    navigator.navigate(WebDestination(NavigationType.Modal, checkoutUrl, true, true))
                                }
                            } catch (e: MerchException) {
                                Timber.e(e)
                                // Only the error is set here, since this path never turned loading
                                // on.
                                uiState.update {
                                    it.copy(
                                        errorType = ErrorType.NETWORK,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is OnViewCart -> {
                // Closes the added-to-cart dialog before leaving for the cart item destination.
                uiState.update {
                    it.copy(isCartDialogOpen = false)
                }
                navigator.navigate(CartDestination(uiEvent.itemId, true))
            }
            SimpleFavoriteEvent.DEFAULT_ACTION -> {
                // The dialog is opened only after the local add returns, so it never appears for
                // an add that threw.
                val onAdded = { uiState.update { it.copy(isCartDialogOpen = true) } }
                val state = uiStateFlow.value
                val variant = state.product?.productVariant
                if (variant != null) {
                    viewModelScope.launch(dispatchers.io) {
                        // The available stock is passed along with the quantity, so the repository
                        // receives the variant's limit.
                        localCartRepository.addItem(variant.productId, state.quantity, variant.quantityAvailable)
                        onAdded()
                    }
                }
            }
            // Dismisses the added-to-cart dialog without navigating.
            SimpleFavoriteEvent.SECONDARY_ACTION -> {
                uiState.update {
                    it.copy(isCartDialogOpen = false)
                }
            }
            // Clears the page title that OnSetPageTitle stored.
            SimpleFavoriteEvent.PRIMARY_ACTION -> {
                uiState.update {
                    it.copy(nameEntity = null)
                }
            }
        }
    }
}
