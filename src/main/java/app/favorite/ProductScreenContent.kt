/*
 * Fills the product screen's lazy list when invoked with a LazyListScope, appending items in the
 * order they appear on screen. The header and product info always come first. Next come either the
 * purchase controls (one option row per variant, an optional quantity row, the add-to-cart button
 * and an optional second button) or, when the product has a message, a single message block. The
 * product details, one item per expandable HTML section and a closing block follow. Interactive
 * items get small wrappers around the one onUiEvent callback. Every item is rebuilt from the
 * constructor values on each call.
 */
package app.favorite

import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.components.ContentBlock
import app.events.StateEventHandler
import app.events.UiEventCallback
import app.events.UiEventEmitter
import app.events.UiEventForwarder
import app.html.ExpandableHtmlSectionItem
import app.options.ItemContentType
import app.options.VariantSelectionAction
import app.pager.IndexedEventHandler
import app.product.ProductData
import app.product.ProductSection
import app.scroll.ScrollAction
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the product screen's lazy column: header, product info, options and cart items (or the
 * product message), the product details, the expandable HTML sections and the closing item.
 */
class ProductScreenContent(
    val images: ImmutableList<*>,
    val itemId: Int,
    val disableZoom: Boolean,
    val favoriteIconUrl: FavoriteIconUrl?,
    val productData: ProductData,
    val quantity: Int,
    val maxQuantity: Int,
    val addToCartButtonText: String?,
    val removeBuyNowButton: Boolean,
    val onUiEvent: Function1<Any?, Unit>,
    val expandableHtmlList: ImmutableList<ProductSection>,
    val webClient: WebViewClient,
    val isFavorite: Boolean,
    val imageIndex: Int,
    val coroutineScope: CoroutineScope,
    val listState: LazyListState,
) : Function1<LazyListScope, Unit> {

    /**
     * Items are added in call order, and that order is the display order; moving a call moves the
     * item on screen.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // The favorite handler captures the current isFavorite value together with onUiEvent, so
        // the header can report the toggle through the shared callback.
        val favoriteHandler = StateEventHandler(isFavorite, onUiEvent)
        // The image handler is seeded with imageIndex, so the header starts at the image that was
        // last shown.
        val imageHandler = IndexedEventHandler(imageIndex, 1, onUiEvent)
        val headerCallback = UiEventCallback(5, onUiEvent)
        val header = ProductHeaderItem(
            favoriteIconUrl,
            itemId,
            images,
            disableZoom,
            favoriteHandler,
            imageHandler,
            headerCallback,
        )
        lazyListScope.item(content = composableLambdaInstance(1387116766, true, header))
        // Product info uses the selected variant, which may be null, and the current quantity.
        val info = ProductInfoItem(productData.name, productData.selectedVariant, quantity)
        lazyListScope.item(content = composableLambdaInstance(986858329, true, info))
        val message = productData.message
        // Options, quantity and cart items are only shown while there is no message.
        if (message.length == 0) {
            // Option rows and the quantity row share these sizes: full width, 90dp tall and 42dp
            // of horizontal padding.
            val fillElement = Modifier.fillMaxWidth()
            val itemHeight = 90f
            val sizedModifier = fillElement.height(itemHeight.dp)
            val horizontalPadding = 42f
            val optionModifier = sizedModifier.padding(horizontal = horizontalPadding.dp)
            val optionEvents = UiEventForwarder(2, onUiEvent)
            val selectedVariant = productData.selectedVariant
            val selectedOptions = selectedVariant?.options
            // The selection action receives the full product data and the current selection, so a
            // tapped option can be handled against the product's variants.
            val selectionAction = VariantSelectionAction(11, productData, selectedVariant)
            val variants = productData.variants
            val variantCount = variants.size
            val contentType = ItemContentType(5, variants)
            val optionItem = ProductOptionItem(
                variants,
                selectedOptions,
                selectedVariant,
                optionModifier,
                selectionAction,
                optionEvents,
            )
            // This adds one row per variant, with no key, so rows are identified by position and
            // share the content type built from the variants; for example, 3 variants add 3 option
            // rows, and an empty list adds none.
            lazyListScope.items(
                variantCount,
                null,
                contentType,
                composableLambdaInstance(-632812321, true, optionItem),
            )
            // The quantity row appears only when quantity is positive; 0 or a negative value skips
            // it.
            if (quantity > 0) {
                val quantityModifier = fillElement.height(itemHeight.dp).padding(horizontal = horizontalPadding.dp)
                val quantityItem = ProductQuantityItem(quantityModifier, maxQuantity, quantity, onUiEvent)
                lazyListScope.item(content = composableLambdaInstance(469411777, true, quantityItem))
            }
            val buttonPadding = 28f
            val buttonBottomPadding = 10f
            // The add-to-cart button gets 28dp on both sides, no top padding and 10dp at the
            // bottom.
            val cartModifier = fillElement.padding(buttonPadding.dp, 0.dp, buttonPadding.dp, buttonBottomPadding.dp)
            val cartEvents = UiEventEmitter(8, onUiEvent)
            val cartItem = AddToCartItem(addToCartButtonText, quantity, cartEvents, cartModifier)
            lazyListScope.item(content = composableLambdaInstance(1712362750, true, cartItem))
            // The second button is added unless removeBuyNowButton is set, with 28dp horizontal
            // and 10dp vertical padding.
            if (!removeBuyNowButton) {
                val buyNowModifier = fillElement.padding(buttonPadding.dp, buttonBottomPadding.dp)
                val buyNowEvents = UiEventEmitter(9, onUiEvent)
                val buyNowItem = ProductInfoItem(quantity, buyNowEvents, buyNowModifier)
                lazyListScope.item(content = composableLambdaInstance(1387107525, true, buyNowItem))
            }
        } else {
            val fillElement = Modifier.fillMaxWidth()
            val messagePadding = 32f
            // The message block is padded 32dp on both sides and 12dp at the bottom, with no top
            // padding.
            val messageModifier = fillElement.padding(start = messagePadding.dp, end = messagePadding.dp, bottom = 12.dp)
            val messageBlock = ContentBlock(5, message, messageModifier)
            lazyListScope.item(content = composableLambdaInstance(317619033, true, messageBlock))
        }
        val fillElement = Modifier.fillMaxWidth()
        val horizontalPadding = 42f
        val detailsModifier = fillElement.padding(horizontal = horizontalPadding.dp)
        // The details block is added in both branches, so it always follows either the purchase
        // controls or the message.
        val detailsBlock = ContentBlock(6, detailsModifier, productData)
        lazyListScope.item(content = composableLambdaInstance(462310898, true, detailsBlock))
        val sectionModifier = fillElement.padding(horizontal = horizontalPadding.dp)
        // Sections appear in list order, one item each, all sharing the same padding and web
        // client.
        for (section in expandableHtmlList) {
            val sectionItem = ExpandableHtmlSectionItem(sectionModifier, section, webClient, 6)
            lazyListScope.item(content = composableLambdaInstance(510314895, true, sectionItem))
        }
        val closingFillElement = Modifier.fillMaxWidth()
        // The scroll action holds the coroutine scope and the state of this same list, so the
        // closing block can scroll the list it sits in.
        val scrollAction = ScrollAction(4, coroutineScope, listState)
        val closingBlock = ContentBlock(7, closingFillElement, scrollAction)
        lazyListScope.item(content = composableLambdaInstance(-1000672867, true, closingBlock))
    }
}
