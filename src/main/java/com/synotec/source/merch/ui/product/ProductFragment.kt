package com.synotec.source.merch.ui.product

import app.fragments.FragmentArgumentsSupplier
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.cart.detail.DetailViewModel
import app.favorite.OnSaveFavorite
import app.favorite.ProductFragmentArgs
import app.favorite.ProductViewBuilder
import app.navigation.Navigator
import app.palette.PaletteViewPainter
import compose.ComposeViews
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import webclient.LocalWebClientFactory

/**
 * The shop's product screen (the purchasable item's `productFragment`): its Compose content ([ProductViewBuilder]) shows
 * the top bar, the storefront product with its header's cart button, a choice of variants, the quantity and adding to
 * the cart; the state is DetailViewModel's.
 */
@AndroidEntryPoint(Fragment::class)
class ProductFragment : Hilt_ProductFragment() {

    val viewModelState = viewModels<DetailViewModel>()
    val viewModel: DetailViewModel by viewModelState

    /** The state the Compose form of this screen (`ProductViewBuilder`) shows, its added-to-cart dialog's included. */
    val dialogState get() = viewModel.uiStateFlow

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var paletteViewPainter: PaletteViewPainter
    @Inject
    lateinit var localWebClientFactory: LocalWebClientFactory

    fun requireItem(): ProductFragmentArgs = ProductFragmentArgs.fromBundle(FragmentArgumentsSupplier(this, 1).invoke() as Bundle)

    // The screen is kind 0 of ProductViewBuilder (the product); it loads the product itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeViews.composeView(this, composableLambdaInstance(-1705206101, true, ProductViewBuilder(this, 0)))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireItem()
        // The description's links (ProductViewBuilder's web content) open through the navigator; a failed page reloads the product.
        localWebClientFactory.attach(this, args.item) { viewModel.onEvent(OnSaveFavorite(args.item.id, args.productId, args.favoriteIconUrl, args.filterByOption)) }
    }

    /** The arguments under the name ClickDispatcher's product kind reads. */
    val args get() = requireItem()
}

