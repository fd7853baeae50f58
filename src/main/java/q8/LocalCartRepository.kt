package q8

import javax.inject.Inject
import javax.inject.Singleton
import app.product.Cart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import t8.CartPreferences

/**
 * The cart kept on the device: variant id → quantity, stored in [preferences] and observable, with the storefront
 * cart last synced from them ([cartDao]) and that cart's id.
 */
@Singleton
class LocalCartRepository @Inject constructor(val preferences: CartPreferences) {
    private val lines = MutableStateFlow(load())

    /** The variant ids and quantities in the cart, in the order they were added. */
    val items: StateFlow<Map<String, Int>> = lines.asStateFlow()

    /** Adds [quantity] of the variant [productId], at most [quantityAvailable] in all. */
    fun addItem(productId: String, quantity: Int, quantityAvailable: Int) {
        val total = minOf((lines.value[productId] ?: 0) + quantity, quantityAvailable)
        setQuantity(productId, total)
    }

    /** Sets the variant's quantity; 0 or less removes it. */
    fun setQuantity(productId: String, quantity: Int) {
        save(if (quantity > 0) lines.value + (productId to quantity) else lines.value - productId)
    }

    fun getCartItems(): List<Pair<String, Int>> = lines.value.toList()

    fun getQuantity(productId: String): Int = lines.value[productId] ?: 0

    /** The cart's piece count (the quantities of all its lines). */
    fun getItemCount(): Int = lines.value.values.sum()

    /** The last synced cart while the device's cart holds lines, else null. */
    fun observeCart(): Flow<Cart?> = combine(cartDao.cart, lines) { cart, lines -> cart.takeIf { lines.isNotEmpty() } }

    /** Stores the storefront cart id (null forgets it) and when it was stored. */
    fun saveCartId(id: String?) {
        preferences.prefs.edit().putString("CART_ID", id).putLong("UPDATED_AT", System.currentTimeMillis()).apply()
    }

    /** The synced storefront cart and the device's lines. */
    inner class CartDao {
        val cart = MutableStateFlow<Cart?>(null)

        fun insert(value: Cart) {
            cart.value = value
        }

        fun deleteAll() {
            cart.value = null
            save(emptyMap())
        }
    }

    val cartDao = CartDao()

    private fun load(): Map<String, Int> = preferences.prefs.getString("LINES", null).orEmpty().split(';')
        .filter { '=' in it }.associate { it.substringBeforeLast('=') to it.substringAfterLast('=').toInt() }

    private fun save(value: Map<String, Int>) {
        preferences.prefs.edit().putString("LINES", value.entries.joinToString(";") { "${it.key}=${it.value}" }).apply()
        lines.value = value
    }
}
