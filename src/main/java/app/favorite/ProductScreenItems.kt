package app.favorite

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.pager.IndexedEventHandler
import app.product.ProductOption
import app.product.ProductVariant
import coil.compose.AsyncImage
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import com.synotec.source.R
import content.composeWith
import kotlinx.collections.immutable.ImmutableList

/** [LazyListScope.item] with the compiled content ([ComposableLambda]) that [ProductScreenContent] hands it. */
fun LazyListScope.item(content: ComposableLambda) = item { content(this, currentComposer, 0) }

/** [LazyListScope.items] with the compiled row content that [ProductScreenContent] hands it. */
fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, content: ComposableLambda) =
    items(count, key, contentType) { content(this, it, currentComposer, 0) }

/**
 * The product's header: its image at the pager's index (a tap shows the next one unless [disableZoom]), a star that
 * toggles the favourite and a button that opens the cart.
 */
class ProductHeaderItem(
    private val url: FavoriteIconUrl?, private val itemId: Int, private val images: ImmutableList<*>, private val disableZoom: Boolean,
    private val onFavorite: (Int) -> Unit, private val pager: IndexedEventHandler, private val onCart: (Int) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Column {
            if (images.isNotEmpty()) {
                AsyncImage(images[pager.index.coerceIn(images.indices)].toString(), null,
                    Modifier.clickable(!disableZoom) { pager((pager.index + 1) % images.size) })
            }
            Row {
                TextButton({ onFavorite(itemId) }) { Text("★") }
                TextButton({ onCart(itemId) }) { Text(stringResource(R.string.product_view_cart)) }
            }
        }
    }
}

/** The product's name and its chosen variant's price; or (the buy-now form) a button, enabled for a quantity. */
class ProductInfoItem private constructor(
    private val name: String?, private val variant: ProductVariant?, private val quantity: Int,
    private val onClick: (() -> Unit)?, private val modifier: Modifier,
) : (LazyItemScope, Composer, Int) -> Unit {
    constructor(name: String, variant: ProductVariant?, quantity: Int) : this(name, variant, quantity, null, Modifier)
    constructor(quantity: Int, onClick: () -> Unit, modifier: Modifier) : this(null, null, quantity, onClick, modifier)

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        if (onClick != null) {
            Button(onClick, modifier, quantity > 0) { Text(stringResource(R.string.product_buy_now)) }
        } else Column(modifier) {
            Text(name.orEmpty(), fontWeight = FontWeight.Bold)
            variant?.let { Text(it.formattedPrice) }
        }
    }
}

/** One variant's row: a radio button, checked for the chosen variant; a tap sets each of its options. */
class ProductOptionItem(
    private val variants: List<ProductVariant>, private val selectedOptions: List<ProductOption>?, private val selectedVariant: ProductVariant?,
    private val modifier: Modifier, private val isSelected: (ProductVariant) -> Boolean, private val onOption: (String, String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = composeWith(composer, changed) {
        val variant = variants[index]
        val choose = { variant.selectedOptions.forEach { onOption(it.name, it.value) } }
        Row(modifier.clickable(onClick = choose), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(isSelected(variant), choose)
            Text(variant.title)
        }
    }
}

/** The quantity, with buttons that lower it (to 1) and raise it (to [maxQuantity]). */
class ProductQuantityItem(
    private val modifier: Modifier, private val maxQuantity: Int, private val quantity: Int, private val onUiEvent: (Any?) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Row(modifier) {
            TextButton({ onUiEvent(OnQuantityChange(quantity - 1)) }, enabled = quantity > 1) { Text("-") }
            Text(stringResource(R.string.product_quantity, quantity))
            TextButton({ onUiEvent(OnQuantityChange(quantity + 1)) }, enabled = quantity < maxQuantity) { Text("+") }
        }
    }
}

/** The add-to-cart button ([text], else the default word), enabled for a quantity. */
class AddToCartItem(
    private val text: String?, private val quantity: Int, private val onClick: () -> Unit, private val modifier: Modifier,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Button(onClick, modifier, quantity > 0) { Text(text ?: stringResource(R.string.product_add_to_cart)) }
    }
}
