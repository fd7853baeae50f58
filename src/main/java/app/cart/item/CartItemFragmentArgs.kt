/*
 * Rebuilds the cart screen's arguments from a navigation bundle, reading the item, the navigation
 * type and the from-product flag under their own keys.
 */
package app.cart.item

import android.os.Bundle
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** The cart screen's arguments: the shop item it was opened for. */
data class CartItemFragmentArgs(val item: Item, val navigationType: NavigationType, val fromProduct: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartItemFragmentArgs {
            // The bundle gets the app's class loader before any read, so it can restore the app's
            // own item and navigation-type classes.
            bundle.classLoader = CartItemFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return CartItemFragmentArgs(bundle.get("item") as Item, bundle.get("navigationType") as NavigationType, bundle.getBoolean("fromProduct"))
        }
    }
}
