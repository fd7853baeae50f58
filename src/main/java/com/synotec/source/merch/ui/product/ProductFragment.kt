package com.synotec.source.merch.ui.product

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cart.detail.DetailViewModel
import app.favorite.EventDispatcher
import app.favorite.OnQuantityChange
import app.favorite.OnSaveFavorite
import app.favorite.OnSelectOptions
import app.favorite.OnViewCart
import app.favorite.ProductFragmentArgs
import app.favorite.ProductFragmentStoreProvider
import app.favorite.ProductUiState
import app.favorite.SimpleFavoriteEvent
import app.favorite.SubmitFavoriteAction
import app.navigation.Navigator
import app.palette.PaletteViewPainter
import common.NavigatorAction
import bindingdelegate.ViewBindingDelegate
import com.synotec.source.R
import com.synotec.source.databinding.FragmentProductBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import webclient.LocalWebClientFactory
import wristband.Callback2
import wristband.WristbandViewModel

/**
 * The shop's product screen (the purchasable item's `productFragment`): the storefront product's title, the chosen
 * variant's price, a choice of variants, the quantity and adding to the cart; the state is DetailViewModel's.
 */
@AndroidEntryPoint(Fragment::class)
class ProductFragment : Hilt_ProductFragment(R.layout.fragment_product) {

    val viewModelState = viewModels<DetailViewModel>()
    val viewModel: DetailViewModel by viewModelState

    /** The state the Compose form of this screen (`ProductViewBuilder`) shows, its added-to-cart dialog's included. */
    val dialogState get() = viewModel.uiStateFlow

    // Shared with the activity: its store, creation extras and factory.
    private val toolbarViewModel: WristbandViewModel by createViewModelLazy(WristbandViewModel::class,
        { ProductFragmentStoreProvider(this, 0)() as ViewModelStore },
        { ProductFragmentStoreProvider(this, 1)() as CreationExtras },
        { ProductFragmentStoreProvider(this, 2)() as ViewModelProvider.Factory })

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var paletteViewPainter: PaletteViewPainter
    @Inject
    lateinit var localWebClientFactory: LocalWebClientFactory

    private val binding by ViewBindingDelegate(FragmentProductBinding::class.java, this)

    fun requireItem(): ProductFragmentArgs = ProductFragmentArgs.fromBundle(requireArguments())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireItem()
        if (viewModel.uiStateFlow.value.product == null) {
            @Suppress("UNCHECKED_CAST")
            val load = SubmitFavoriteAction(viewModel, args.item.id, args.productId, args.favoriteIconUrl, args.item.title, null)
            viewLifecycleOwner.lifecycleScope.launch(block = load as suspend CoroutineScope.() -> Unit)
        }
        // The description's links (ProductViewBuilder's web content) open through the navigator; a failed page reloads the product.
        localWebClientFactory.attach(this, args.item) { viewModel.onEvent(OnSaveFavorite(args.item.id, args.productId, args.favoriteIconUrl, args.item.title)) }
        // The top bar: the item's title and, the item being the shop's, the cart action with the cart's count.
        binding.toolbar.observeViewModel(toolbarViewModel, this, args.item, com.google.firebase.messaging.g_2(args.navigationType), null, Callback2(args.item), NavigatorAction(navigator, 16))
        binding.quantityMinus.setOnClickListener { viewModel.onEvent(OnQuantityChange(maxOf(1, viewModel.uiStateFlow.value.quantity - 1))) }
        binding.quantityPlus.setOnClickListener { viewModel.onEvent(OnQuantityChange(viewModel.uiStateFlow.value.quantity + 1)) }
        binding.addToCartButton.setOnClickListener { viewModel.onEvent(SimpleFavoriteEvent.DEFAULT_ACTION) }
        binding.viewCartButton.setOnClickListener { viewModel.onEvent(OnViewCart(args.item.id)) }
        binding.keepShoppingButton.setOnClickListener { EventDispatcher(viewModel, 1).invoke() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.uiStateFlow.collect(::render) }
        }
    }

    private fun render(state: ProductUiState) = with(binding) {
        val product = state.product
        val variant = product?.productVariant
        progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
        errorText.visibility = if (state.errorType != null) View.VISIBLE else View.GONE
        productTitle.text = product?.name.orEmpty()
        productPrice.text = variant?.formattedPrice.orEmpty()
        if (variantGroup.childCount != product?.variants?.size) {
            variantGroup.removeAllViews()
            product?.variants?.forEach { choice ->
                variantGroup.addView(RadioButton(requireContext()).apply {
                    text = choice.title
                    isEnabled = choice.quantityAvailable > 0
                    setOnClickListener { choice.selectedOptions.forEach { viewModel.onEvent(OnSelectOptions(it.name, it.value)) } }
                })
            }
        }
        product?.variants?.forEachIndexed { i, choice -> (variantGroup.getChildAt(i) as RadioButton).isChecked = choice == variant }
        quantityText.text = state.quantity.toString()
        addToCartButton.isEnabled = variant != null && state.quantity > 0
        viewCartButton.visibility = if (state.isCartDialogOpen) View.VISIBLE else View.GONE
        keepShoppingButton.visibility = viewCartButton.visibility
    }

    /** The arguments under the name ClickDispatcher's product kind reads. */
    val args get() = requireItem()
}

