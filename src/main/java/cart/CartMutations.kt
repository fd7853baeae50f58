package cart

import q8.CartQuery
import q8.RemoteCartRepository

/** A cart line to add: the product variant [merchandiseId] in [quantity]. */
data class CartLine(val merchandiseId: String, val quantity: Int) {
    fun toInput() = CartLineInput(merchandiseId, quantity)
}

/** A cart line as a storefront mutation's input. */
class CartLineInput(private val merchandiseId: String, private val quantity: Int) {
    /** Writes the input object into [text]: `{merchandiseId:"...",quantity:1}`. */
    fun a(text: StringBuilder) {
        text.append("{merchandiseId:").append(kotlinx.serialization.json.JsonPrimitive(merchandiseId)).append(",quantity:").append(quantity).append('}')
    }
}

/** The storefront's cart mutations ([defineCart]: the fields of a cart they answer with). */
class CartMutations {
    companion object {
        /** Writes the cart's fields (as the storefront client reads a cart) into [query]. */
        fun defineCart(query: CartQuery) {
            query.f.append(RemoteCartRepository.CART)
        }
    }
}
