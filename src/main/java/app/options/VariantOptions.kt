package app.options

import app.product.ProductData
import app.product.ProductVariant

/** The option rows' content type (kind 5): the class of the row's variant. */
class ItemContentType(private val kind: Int, private val variants: List<ProductVariant>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = variants[index].javaClass
}

/** Whether an option row's variant is [selectedVariant] of [productData] (kind 11). */
class VariantSelectionAction(private val kind: Int, private val productData: ProductData, private val selectedVariant: ProductVariant?) :
    (ProductVariant) -> Boolean {
    override fun invoke(variant: ProductVariant) = variant.productId == selectedVariant?.productId
}
