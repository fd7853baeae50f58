package app.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.favorite.EventDispatcher
import app.favorite.OnViewCart
import app.favorite.ProductUiState
import app.favorite.SimpleFavoriteEvent
import app.palette.PaletteViewPainter
import app.shared.AlertDialogViewModel
import app.shared.TopBarState
import com.google.firebase.messaging.g_2
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import composables.ScreenComposables
import content.composeWith
import handlers.NavigationHandler
import kotlinx.coroutines.flow.StateFlow

/**
 * The shop's product screen in Compose, as `ProductViewBuilder` kind 0 calls it: the top bar ([topBar], its button
 * sending [onNavigate] the back request for a screen opened as [navigation]'s type), the product's name and chosen
 * variant's price, adding to the cart and, once added, the choice to view the cart of [item] or keep shopping. The
 * state is [viewModel]'s ([dialogState]); the view is painted by [painter].
 */
fun ProductScreen(
    viewModel: AlertDialogViewModel, fragment: Fragment, painter: PaletteViewPainter, navigation: g_2,
    dialogState: StateFlow<ProductUiState>, topBar: TopBarState, onNavigate: NavigationHandler, item: Item,
    composer: Composer, changed: Int, defaults: Int,
) = composeWith(composer, changed) {
    val state by dialogState.collectAsStateWithLifecycle()
    val view = LocalView.current
    SideEffect { painter.paint(view) }
    Scaffold(topBar = { ScreenComposables.ScreenTopBar(topBar, navigation.delegate as NavigationType, onNavigate) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            val product = state.product
            val variant = product?.productVariant
            if (state.loading) CircularProgressIndicator()
            if (state.errorType != null) Text(stringResource(R.string.product_error))
            Text(product?.name.orEmpty())
            variant?.let { Text(it.formattedPrice) }
            Button({ viewModel.onEvent(SimpleFavoriteEvent.DEFAULT_ACTION) }, enabled = variant != null && state.quantity > 0) {
                Text(stringResource(R.string.product_add_to_cart))
            }
        }
        if (state.isCartDialogOpen) {
            AlertDialog(EventDispatcher(viewModel, 1)::invoke,
                confirmButton = { TextButton({ viewModel.onEvent(OnViewCart(item.id)) }) { Text(stringResource(R.string.product_view_cart)) } },
                dismissButton = { TextButton(EventDispatcher(viewModel, 1)::invoke) { Text(stringResource(R.string.product_keep_shopping)) } })
        }
    }
}
