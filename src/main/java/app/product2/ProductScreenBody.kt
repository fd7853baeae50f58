/*
 * Lays out the product screen's body: a loading spinner, or a product sheet that fills the spare
 * height with the caller's content below it. Events from the sheet are cast to FavoriteEvent and
 * passed to the detail view model.
 */
package app.product2

import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.cart.detail.DetailViewModel
import app.favorite.FavoriteEvent
import app.favorite.ProductUiState
import kotlinx.collections.immutable.persistentListOf

/**
 * `FavoriteIconScreen`'s body over [state]: a spinner while it loads, else the product's sheet (its events to
 * [viewModel]), [content] below it.
 */
@Composable
fun ProductScreenBody(
    viewModel: DetailViewModel, content: ComposableLambda, state: ProductUiState, endIndex: Int, startIndex: Int, client: WebViewClient,
) {
    // While the state is loading, only the spinner is composed, and the early return skips the
    // column.
    if (state.loading) return CircularProgressIndicator()
    Column {
        // A missing item or variant falls back to id 0 and an available quantity of 0.
        ProductSheet(
            state.fullImageSelectedIndex, state, state.item?.item?.id ?: 0, false, state.product?.productVariant?.quantityAvailable ?: 0,
            state.quantity, null, false, state.isFavoriteOpen, Modifier.weight(1f), state.item?.iconUrl, persistentListOf(), client = client,
        ) { viewModel.onEvent(it as FavoriteEvent) }
        content.invoke(currentComposer, 0)
    }
}
