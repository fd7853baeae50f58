/*
 * Describes one purchasable variant; its defaults allow building it with no arguments, giving zero
 * stock and no options.
 */
package app.product

data class UIProductVariant(
    val id: String = "",
    val image: FontsProvider? = null,
    val quantityAvailable:Int = 0,
    val price: ProductPrice = ProductPrice(),
    val selectedOptions : List<ProductOption> = emptyList()
)
