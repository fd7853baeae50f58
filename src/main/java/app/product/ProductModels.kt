package app.product

/** One option value of a variant, e.g. Size = M; its [title] is the value (a variant without options: "Default Title"). */
data class ProductOption(val name: String, val value: String) {
    val title: String get() = value
}

/** A variant's price as the product screen's variant model holds it. */
data class ProductPrice(val amount: String = "", val currencyCode: String = "")

/** A product image (its URL), under the name the variant model gives its image type. */
data class FontsProvider(val url: String = "")

/** An expandable HTML section of the product screen: its [title] and [html], carried in the screen's arguments. */
data class ProductSection(val title: String, val html: String) : android.os.Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(html)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ProductSection> {
            override fun createFromParcel(parcel: android.os.Parcel) = ProductSection(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ProductSection>(size)
        }
    }
}

/** A storefront variant; [productId] is the variant's id, the merchandise a cart line holds. */
data class ProductVariant(
    val productId: String,
    val title: String,
    val price: String,
    val currency: String,
    val quantityAvailable: Int,
    val selectedOptions: List<ProductOption>,
) {
    val options: List<ProductOption> get() = selectedOptions

    /** [price] in [currency] as the shop shows it. */
    val formattedPrice: String get() = formatPrice(price, currency)
}

/** [amount] in the [currency] code's local form; the bare amount when no currency is given. */
fun formatPrice(amount: String, currency: String): String = if (currency.isEmpty()) amount
    else java.text.NumberFormat.getCurrencyInstance().apply { this.currency = java.util.Currency.getInstance(currency) }.format(amount.toBigDecimal())

/** A storefront product and the variant chosen on the product screen. */
data class ProductData(
    val id: String,
    val name: String,
    val description: String,
    val variants: List<ProductVariant>,
    val productVariant: ProductVariant?,
    /** Shown in place of the options and cart buttons when not empty. */
    val message: String = "",
) {
    val selectedVariant: ProductVariant? get() = productVariant
}

/** A cart line: [quantity] of [product]. */
data class CartItem(val id: String, val quantity: Int, val product: CartProduct)

/** What a cart line holds: the product's title and the chosen variant. */
data class CartProduct(val title: String, val variant: ProductVariant?)

/** A storefront cart: its lines, total and the checkout page at [url]. */
data class Cart(val id: String, val url: String, val items: List<CartItem>, val total: String, val currency: String) {
    val checkoutUrl: String get() = url
}

/** Why a shop screen could not load. */
enum class ErrorType { NETWORK }

/** Option choice on the product screen. */
object ProductOptionUtils {
    /** [options] with the value of [option] set to [value] (added when missing). */
    fun updateSelectedOptions(option: String, value: String, options: List<ProductOption>?): List<ProductOption> {
        val current = options.orEmpty()
        return if (current.any { it.name == option }) current.map { if (it.name == option) it.copy(value = value) else it }
        else current + ProductOption(option, value)
    }
}

/** Variant lookup on the product screen. */
object ProductVariantUtils {
    /** [app.product.HtmlContent] in the compiled form its callers use. */
    fun HtmlContent(html: String, modifier: androidx.compose.ui.Modifier, client: android.webkit.WebViewClient, composer: androidx.compose.runtime.Composer, changed: Int) =
        content.composeWith(composer, changed) { app.product.HtmlContent(html, modifier, client) }

    /** The first variant holding every one of [options], or null. */
    fun findVariant(variants: List<ProductVariant>, options: List<ProductOption>): ProductVariant? =
        variants.firstOrNull { it.selectedOptions.containsAll(options) }
}
