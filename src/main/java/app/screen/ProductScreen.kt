package app.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.favorite.EventDispatcher
import app.favorite.OnViewCart
import app.favorite.ProductUiState
import app.favorite.ProductViewBuilder
import app.palette.PaletteViewPainter
import app.product.args.ProductScreenArgs
import app.product2.FavoriteIconScreen
import app.shared.AlertDialogViewModel
import app.shared.TopBarState
import com.google.firebase.messaging.g_2
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.merch.ui.product.ProductFragment
import composables.ScreenComposables
import content.composeWith
import handlers.NavigationHandler
import kotlinx.coroutines.flow.StateFlow

/**
 * The shop's product screen, as `ProductViewBuilder` kind 0 calls it: [topBar]'s bar (its button sends [onNavigate] the
 * back request for a screen opened as [navigation]'s type) over the product rows, `FavoriteIconScreen` (it loads the
 * product of [fragment]'s arguments for [item] into [viewModel] and shows its sheet, the web content of
 * `ProductViewBuilder` kind 1 below it); then what [dialogState] holds beside: a load error and the added-to-cart dialog
 * (view the cart, or keep shopping). [painter] paints the view.
 */
fun ProductScreen(
    viewModel: AlertDialogViewModel, fragment: ProductFragment, painter: PaletteViewPainter, navigation: g_2,
    dialogState: StateFlow<ProductUiState>, topBar: TopBarState, onNavigate: NavigationHandler, item: Item,
    composer: Composer, changed: Int, defaults: Int,
) = composeWith(composer, changed) {
    val state by dialogState.collectAsStateWithLifecycle()
    val view = LocalView.current
    SideEffect { painter.paint(view) }
    val args = fragment.requireItem()
    val client = remember { fragment.localWebClientFactory.create() }
    Column {
        ScreenComposables.ScreenTopBar(topBar, navigation.delegate as NavigationType, onNavigate)
        if (state.errorType != null) Text(stringResource(R.string.product_error), Modifier.padding(16.dp))
        // The bar above is the screen's, so the product's scaffold draws none.
        FavoriteIconScreen(
            item.id, args.productId, args.favoriteIconUrl, args.tileBackgroundColor, args.tileBackgroundRadius, args.filterByOption,
            Modifier.weight(1f), client, ProductScreenArgs(topBar.title, false), viewModel,
            rememberComposableLambda(-1208414569, true, ProductViewBuilder(fragment, 1)),
        )
    }
    if (state.isCartDialogOpen) {
        AlertDialog(EventDispatcher(viewModel, 1)::invoke,
            confirmButton = { TextButton({ viewModel.onEvent(OnViewCart(item.id)) }) { Text(stringResource(R.string.product_view_cart)) } },
            dismissButton = { TextButton(EventDispatcher(viewModel, 1)::invoke) { Text(stringResource(R.string.product_keep_shopping)) } },
            title = { Text(stringResource(R.string.product_added_to_cart)) })
    }
}
