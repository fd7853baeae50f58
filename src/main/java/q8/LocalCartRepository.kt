package q8

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import t8.CartPreferences

/** The cart kept on the device: variant id → quantity, stored in [preferences] and observable. */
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

    private fun load(): Map<String, Int> = preferences.prefs.getString("LINES", null).orEmpty().split(';')
        .filter { '=' in it }.associate { it.substringBeforeLast('=') to it.substringAfterLast('=').toInt() }

    private fun save(value: Map<String, Int>) {
        preferences.prefs.edit().putString("LINES", value.entries.joinToString(";") { "${it.key}=${it.value}" }).apply()
        lines.value = value
    }
}
