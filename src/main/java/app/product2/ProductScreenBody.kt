package app.product2

import android.webkit.WebViewClient
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cart.detail.DetailViewModel
import app.favorite.OnSelectOptions
import app.favorite.ProductUiState
import app.product.ProductVariant
import app.web.HtmlWebView
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * `FavoriteIconScreen`'s body over [state]: a spinner while it loads, else the product's sheet (its variants to choose
 * through [viewModel], the rows from [startIndex] to [endIndex]), [content] below it.
 */
@Composable
fun ProductScreenBody(
    viewModel: DetailViewModel, content: ComposableLambda, state: ProductUiState, endIndex: Int, startIndex: Int, client: WebViewClient,
) {
    if (state.loading) return CircularProgressIndicator()
    Column {
        ProductSheet(
            state.item?.item?.id ?: 0, state, state.fullImageSelectedIndex, state.isFavoriteOpen, startIndex, endIndex,
            state.item?.iconLabel, true, true, Modifier.weight(1f), state.item?.iconUrl,
            state.product?.variants.orEmpty().toPersistentList(), client = client,
        ) { variant -> (variant as ProductVariant).selectedOptions.forEach { viewModel.onEvent(OnSelectOptions(it.name, it.value)) } }
        content.invoke(currentComposer, 0)
    }
}

/**
 * The sheet's rows: with [showHeader], the product's name, its chosen variant's price and a star when [isFavorite];
 * [items] from [startIndex] to [endIndex] (all when that range is empty) and [extraItems], each a row that [onItemClick]
 * gets (the [selectedIndex]th in bold, a tap scrolling [listState] to it in [scope]); with [isExpanded], the product's
 * description as HTML in [client].
 */
fun LazyListScope.productScreenContent(
    items: ImmutableList<Any?>, selectedIndex: Int, isFavorite: Boolean, url: FavoriteIconUrl?, uiProduct: ProductUiState,
    endIndex: Int, startIndex: Int, siteUrl: String?, isExpanded: Boolean, onItemClick: (Any?) -> Unit,
    extraItems: ImmutableList<Any?>, client: WebViewClient, showHeader: Boolean, position: Int, scope: CoroutineScope,
    listState: LazyListState,
) {
    val product = uiProduct.product
    if (showHeader) item {
        Column(Modifier.padding(16.dp)) {
            Text(product?.name.orEmpty() + if (isFavorite) " ★" else "", fontWeight = FontWeight.Bold)
            product?.productVariant?.let { Text("${it.price} ${it.currency}") }
        }
    }
    val shown = if (startIndex in 0 until endIndex && endIndex <= items.size) items.subList(startIndex, endIndex) else items
    itemsIndexed(shown + extraItems) { index, row ->
        Text(
            (row as? ProductVariant)?.title ?: row.toString(),
            Modifier.fillMaxWidth().clickable {
                onItemClick(row)
                scope.launch { listState.animateScrollToItem(index + if (showHeader) 1 else 0) }
            }.padding(16.dp),
            fontWeight = if (index == selectedIndex) FontWeight.Bold else null,
        )
    }
    if (isExpanded && !product?.description.isNullOrEmpty()) item {
        HtmlWebView(product!!.description, Modifier.fillMaxWidth().height(200.dp), client)
    }
}
