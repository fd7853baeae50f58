/*
 * Rebuilds the product fragment's navigation arguments from a Bundle, failing fast when anything
 * is missing or mistyped. fromBundle first sets the bundle's class loader, then handles the seven
 * keys in a fixed order: it requires each key to be present, checks that each custom type can be
 * stored in a bundle, reads the value and rejects null where the field is non-null. The int fields
 * are read with getInt. The product property returns the same object as item.
 */
package app.favorite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * All seven keys are required, even for the nullable fields: favoriteIconUrl and filterByOption
 * may map to null, but the key itself must be present or fromBundle throws.
 */
data class ProductFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val productId: String,
    val favoriteIconUrl: FavoriteIconUrl?,
    val tileBackgroundColor: Int,
    val tileBackgroundRadius: Int,
    val filterByOption: String?,
) : NavArgs {
    /** The product's item, as ClickDispatcher's product kind reads it. */
    val product: Item get() = item

    companion object {
        /**
         * JvmStatic lets Java callers write ProductFragmentArgs.fromBundle(bundle) without going
         * through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            // Set before any get call, so that bundle.get can unparcel Item, NavigationType and
            // FavoriteIconUrl with the app's classes rather than the framework's default loader.
            bundle.setClassLoader(ProductFragmentArgs::class.java.classLoader)
            // Presence is checked before the value is read, because require throws
            // IllegalArgumentException with this message, while a missing key would otherwise just
            // read as null.
            require(bundle.containsKey("item")) { "Required argument \"item\" is missing and does not have an android:defaultValue" }
            // The check is on the class, not on the stored value, so it passes or fails the same
            // way on every call.
            if (!Parcelable::class.java.isAssignableFrom(Item::class.java) &&
                !Serializable::class.java.isAssignableFrom(Item::class.java)
            ) {
                throw UnsupportedOperationException(
                    Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present key holding null reaches the elvis and throws IllegalArgumentException; a
            // value of some other type throws ClassCastException from the cast instead.
            val item = bundle.get("item") as Item?
                ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            require(bundle.containsKey("navigationType")) { "Required argument \"navigationType\" is missing and does not have an android:defaultValue" }
            if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) &&
                !Serializable::class.java.isAssignableFrom(NavigationType::class.java)
            ) {
                throw UnsupportedOperationException(
                    NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val navigationType = bundle.get("navigationType") as NavigationType?
                ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
            require(bundle.containsKey("productId")) { "Required argument \"productId\" is missing and does not have an android:defaultValue" }
            // Bundle.getString also returns null when the key holds a non-String value, so a
            // wrongly typed productId ends in the same null-value error.
            val productId = bundle.getString("productId")
                ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
            require(bundle.containsKey("favoriteIconUrl")) { "Required argument \"favoriteIconUrl\" is missing and does not have an android:defaultValue" }
            if (!Parcelable::class.java.isAssignableFrom(FavoriteIconUrl::class.java) &&
                !Serializable::class.java.isAssignableFrom(FavoriteIconUrl::class.java)
            ) {
                throw UnsupportedOperationException(
                    FavoriteIconUrl::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // There is no elvis here, so an explicit null is accepted and passed through as a
            // missing icon.
            val favoriteIconUrl = bundle.get("favoriteIconUrl") as FavoriteIconUrl?
            require(bundle.containsKey("tileBackgroundColor")) { "Required argument \"tileBackgroundColor\" is missing and does not have an android:defaultValue" }
            // getInt falls back to 0 when the value is not an Int, so with the key known to be
            // present, 0 means either an explicit 0 or a wrongly typed value.
            val tileBackgroundColor = bundle.getInt("tileBackgroundColor")
            require(bundle.containsKey("tileBackgroundRadius")) { "Required argument \"tileBackgroundRadius\" is missing and does not have an android:defaultValue" }
            val tileBackgroundRadius = bundle.getInt("tileBackgroundRadius")
            require(bundle.containsKey("filterByOption")) { "Required argument \"filterByOption\" is missing and does not have an android:defaultValue" }
            // Like favoriteIconUrl, this key must exist but may hold null.
            val filterByOption = bundle.getString("filterByOption")
            return ProductFragmentArgs(
                item = item,
                navigationType = navigationType,
                productId = productId,
                favoriteIconUrl = favoriteIconUrl,
                tileBackgroundColor = tileBackgroundColor,
                tileBackgroundRadius = tileBackgroundRadius,
                filterByOption = filterByOption,
            )
        }
    }
}
