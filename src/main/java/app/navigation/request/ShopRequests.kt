package app.navigation.request

import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType

/** Opens the product screen of the purchasable item [id] (the shop's ItemNavigator resolves it). */
data class ProductNavAction(val id: Int, val preNavigate: NavEntry?, val parentItemId: Int?) : NavigationAction {
    override val navOptions: NavEntry? get() = preNavigate
}

/** Opens the cart of the shop item [itemId]. */
data class CartItemNavAction(
    val itemId: Int,
    val fromProduct: Boolean,
    val navigationType: NavigationType = NavigationType.Modal,
) : NavigationAction

/** Opens the checkout of the cart at [cartUrl]. */
data class CartUrlNavAction(
    val navigationType: NavigationType,
    val cartUrl: String,
    val isBuyNow: Boolean,
    val fromProduct: Boolean,
) : NavigationAction
