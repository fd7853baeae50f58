/*
 * Turns shop items into navigation requests for the product, cart item and cart URL screens.
 * Navigation runs in two steps. handle(preNavigate, opts, navigationType, item) checks a clicked
 * item and returns a ProductNavAction holding only ids. handle(action) then reloads the item
 * through ItemQueries and packs screen arguments into a Bundle inside a ScreenDestination. The
 * invocable NavigationGateway is checked at both steps; when it reports true, no action is made or
 * the destination becomes BlockedNavRequest. The class also serves as its own handler holder and
 * inflates the product navigation graph.
 */
package app.navigation

import app.dispatch.NavEntry as E_2
import androidx.navigation.NavGraph as z_2
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import app.cart.item.CartItemFragmentArgs
import app.fragments.CheckoutFragmentArgs as CartUrlFragmentArgs
import app.core.dispatch.getColorValue
import app.core.dispatch.getStringValue
import app.core.icons.favoriteIconUrlOf
import app.data.ItemQueries
import app.dispatch.NavigationGateway
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import app.favorite.ProductFragmentArgs
import navresult.BlockedNavRequest
import navresult.ScreenDestination as DestinationNavRequest
import action.NavAction
import action.NavResult as NavRequest
import app.navigation.items.ItemClickNavAction
import app.navigation.keys.FilterByOptionKey
import app.navigation.keys.ProductIdKey
import app.navigation.request.CartItemNavAction
import app.navigation.request.CartUrlNavAction
import app.navigation.request.ProductNavAction
import app.settings.ColorKeys
import app.settings.DimensionKeys
import app.settings.MenuKeys
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.feature.navigation.AegNavHostFragment
import java.io.Serializable

/**
 * Holds no state of its own; every lookup goes to itemRepository, and navigationGateway is called
 * fresh on each check.
 */
class ItemNavigator(
    private val itemRepository: ItemQueries,
    private val navigationGateway: NavigationGateway,
) : NavigationHandler, NavigationHandlerHolder {

    /**
     * Returns this instance, so the holder and the handler it exposes are the same object.
     */
    override fun handler(): NavigationHandler = this

    /**
     * Inflates product_nav_graph with the inflater taken from the host fragment's navState.
     */
    override fun createGraph(fragment: AegNavHostFragment): z_2 =
        fragment.navState().navInflater.inflate(R.navigation.product_nav_graph)

    /**
     * Returns null when the item is missing, not purchasable or has a blank product id. Otherwise
     * it returns a productFragment destination that carries preNav unchanged.
     */
    suspend fun buildItemNavigation(
        rawId: Int,
        parentItemId: Int?,
        preNav: E_2?
    ): DestinationNavRequest? {
        // A rawId with no stored item ends navigation here with null.
        val item = itemRepository.getItemWithPath(rawId) ?: return null
        if (!isPurchasable(item)) return null

        // A missing product id becomes "", so the blank check below rejects both cases. An item
        // that passed isPurchasable only through the "shopify" content id, with no product id,
        // still returns null here.
        val productId = item.getStringValue(ProductIdKey, null) ?: ""
        if (productId.isBlank()) return null

        // If parentItemId is null or its lookup fails, parentItem is null and the styling below
        // falls back to defaults.
        val parentItem = parentItemId?.let { itemRepository.getItemWithPath(it) }

        val favoriteIconUrl = parentItem?.let { favoriteIconUrlOf(it) }

        // Color.BLACK is used both when there is no parent and when the parent lacks the color
        // key.
        val tileBackgroundColor = parentItem?.getColorValue(ColorKeys.tileBackgroundColor, Color.BLACK) ?: Color.BLACK
        // The radius is stored as text. "12" gives 12, while a value such as "8dp" fails
        // toIntOrNull and gives 0.
        val tileBackgroundRadius = parentItem?.getStringValue(DimensionKeys.tileBackgroundRadius, null)?.toIntOrNull() ?: 0

        // The item's own filter option wins. The parent's is only a fallback, and the result may
        // stay null.
        val filterByOption = item.getStringValue(FilterByOptionKey, null)
            ?: parentItem?.getStringValue(FilterByOptionKey, null)

        // Product screens always open as Modal here, whatever type the triggering action carried.
        val navigationType = NavigationType.Modal

        ProductFragmentArgs(
            item,
            navigationType,
            productId,
            favoriteIconUrl,
            tileBackgroundColor,
            tileBackgroundRadius,
            filterByOption
        )

        // Bundle keys and value order follow the arguments given to ProductFragmentArgs above.
        val bundle = Bundle().apply {
            // The check is on the class, not the instance, so the same branch runs on every call.
            // Parcelable is preferred, then Serializable, and a class that is neither throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
                putParcelable("item", item)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    throw UnsupportedOperationException(
                        Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putSerializable("item", item as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java)) {
                putParcelable("navigationType", navigationType as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    throw UnsupportedOperationException(
                        NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putSerializable("navigationType", navigationType)
            }
            putString("productId", productId)
            if (Parcelable::class.java.isAssignableFrom(FavoriteIconUrl::class.java)) {
                // favoriteIconUrl is null when there is no parent item, and the null is stored
                // under the key as is.
                putParcelable("favoriteIconUrl", favoriteIconUrl)
            } else {
                if (!Serializable::class.java.isAssignableFrom(FavoriteIconUrl::class.java)) {
                    throw UnsupportedOperationException(
                        FavoriteIconUrl::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putSerializable("favoriteIconUrl", favoriteIconUrl as Serializable?)
            }
            putInt("tileBackgroundColor", tileBackgroundColor)
            putInt("tileBackgroundRadius", tileBackgroundRadius)
            // filterByOption can be null, in which case the key holds a null string.
            putString("filterByOption", filterByOption)
        }

        return DestinationNavRequest(
            R.id.productFragment,
            bundle,
            preNav
        )
    }

    /**
     * Produces only a lightweight action with the item id. The full item is fetched again by id
     * when handle(action) builds the destination.
     */
    override suspend fun handle(
        preNavigate: E_2?,
        opts: NavigationParams?,
        navigationType: NavigationType,
        item: Item
    ): NavAction? {
        if (!isPurchasable(item)) return null
        // While the gateway reports true, a click produces no action at all.
        if (navigationGateway()) return null

        val id = item.id

        // The parent id comes from opts and is null when opts is null.
        return ProductNavAction(
            id,
            preNavigate,
            opts?.parentItemId
        )
    }

    /**
     * Maps each supported action type to a destination and returns null for unknown types or
     * missing items. The result is then passed through the gateway check at the end.
     */
    override suspend fun handle(action: NavAction): NavRequest? {
        val request: DestinationNavRequest? = when (action) {
            is CartItemNavAction -> {
                // An itemId with no stored item makes the whole request null, so nothing is
                // returned.
                val item = itemRepository.getItemWithPath(action.itemId)
                if (item != null) {
                    val fromProduct = action.fromProduct
                    val navigationType = action.navigationType
                    CartItemFragmentArgs(item, navigationType, fromProduct)
                    // The cart item bundle carries fromProduct, item and navigationType, and it
                    // uses the same Parcelable/Serializable fallback as the product bundle.
                    val bundle = Bundle().apply {
                        putBoolean("fromProduct", fromProduct)
                        if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
                            putParcelable("item", item)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(Item::class.java)) {
                                throw UnsupportedOperationException(
                                    Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            putSerializable("item", item as Serializable)
                        }
                        if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java)) {
                            putParcelable("navigationType", navigationType as Parcelable)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                                throw UnsupportedOperationException(
                                    NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            putSerializable("navigationType", navigationType)
                        }
                    }
                    // Cart destinations carry no pre-navigation entry.
                    DestinationNavRequest(R.id.cartItemFragment, bundle, null)
                } else {
                    null
                }
            }
            is CartUrlNavAction -> {
                // Cart URL navigation needs no repository lookup; every bundle value comes
                // straight from the action.
                val fromProduct = action.fromProduct
                val navigationType = action.navigationType
                val cartUrl = action.cartUrl
                val isBuyNow = action.isBuyNow
                CartUrlFragmentArgs(navigationType, cartUrl, isBuyNow, fromProduct)
                val bundle = Bundle().apply {
                    putBoolean("fromProduct", fromProduct)
                    if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java)) {
                        putParcelable("navigationType", navigationType as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                            throw UnsupportedOperationException(
                                NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        putSerializable("navigationType", navigationType)
                    }
                    putString("cartUrl", cartUrl)
                    putBoolean("isBuyNow", isBuyNow)
                }
                DestinationNavRequest(R.id.cartUrlFragment, bundle, null)
            }
            is ItemClickNavAction ->
                buildItemNavigation(action.itemId, action.parentItemId, action.preNavigate)
            is ProductNavAction ->
                buildItemNavigation(action.id, action.parentItemId, action.preNavigate)
            else -> {
                // Unsupported actions are only logged at debug level and end with a null result.
                timber.log.Timber.d("Navigation request not supported: $action")
                null
            }
        }

        // While the gateway reports true, the destination is replaced by the blocked result
        return if (request != null) {
            // The gateway is checked after the request is built, so the item lookups above still
            // run even when the result ends up blocked.
            if (navigationGateway()) BlockedNavRequest else request
        } else {
            null
        }
    }

    companion object {
        /**
         * True when the custom content id equals "shopify" ignoring case ("Shopify" counts), or
         * when the product id is non-empty. A missing content id compares as false instead of
         * throwing.
         */
        fun isPurchasable(item: Item): Boolean =
            item.extraProperties[MenuKeys.customContentIdKey].equals("shopify", true)
                || (item.getStringValue(ProductIdKey, null)?.isNotEmpty() == true)
    }

}
