package com.synotec.source.merch.ui.product

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.cart.detail.DetailViewModel
import app.favorite.OnSaveFavorite
import app.favorite.ProductFragmentArgs
import app.favorite.ProductFragmentStoreProvider
import app.favorite.ProductViewBuilder
import app.navigation.Navigator
import app.palette.PaletteViewPainter
import common.NavigatorAction
import bindingdelegate.ViewBindingDelegate
import com.synotec.source.R
import com.synotec.source.databinding.FragmentProductBinding
import compose.ComposeViews
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import webclient.LocalWebClientFactory
import wristband.Callback2
import wristband.WristbandViewModel

/**
 * The shop's product screen (the purchasable item's `productFragment`): under the item's toolbar, the first commit's
 * Compose content ([ProductViewBuilder]) shows the storefront product, a choice of variants, the quantity and adding to
 * the cart; the state is DetailViewModel's.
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
        // The description's links (ProductViewBuilder's web content) open through the navigator; a failed page reloads the product.
        localWebClientFactory.attach(this, args.item) { viewModel.onEvent(OnSaveFavorite(args.item.id, args.productId, args.favoriteIconUrl, args.filterByOption)) }
        // The top bar: the item's title and, the item being the shop's, the cart action with the cart's count.
        binding.toolbar.observeViewModel(toolbarViewModel, this, args.item, com.google.firebase.messaging.g_2(args.navigationType), null, Callback2(args.item), NavigatorAction(navigator, 16))
        // Below it the screen's Compose content, kind 0 of ProductViewBuilder (the product); it loads the product itself.
        (view as ViewGroup).addView(ComposeViews.composeView(this, composableLambdaInstance(-1705206101, true, ProductViewBuilder(this, 0))))
    }

    /** The arguments under the name ClickDispatcher's product kind reads. */
    val args get() = requireItem()
}

