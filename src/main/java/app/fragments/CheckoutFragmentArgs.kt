/*
 * Holds the checkout screen's navigation arguments and rebuilds them from a Bundle. fromBundle
 * reads the optional fromProduct first, then requires navigationType, cartUrl and isBuyNow in that
 * order, throwing on the first that is missing or null. equals, hashCode and toString each use the
 * same four fields.
 */
package app.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import java.io.Serializable

/**
 * fromProduct is the only argument with a default, false, so callers may omit it here and in the
 * bundle.
 */
data class CheckoutFragmentArgs(
    public val `navigationType`: NavigationType,
    public val `cartUrl`: String,
    public val `isBuyNow`: Boolean,
    public val `fromProduct`: Boolean = false,
) : NavArgs {
    public override fun toString(): String = "CheckoutFragmentArgs(navigationType=$navigationType," +
            " cartUrl=$cartUrl, isBuyNow=$isBuyNow, fromProduct=$fromProduct)"

    public override fun hashCode(): Int {
        // The hash is folded as ((nav*31 + url)*31 + buyNow)*31 + fromProduct, with silent Int
        // overflow. Boolean hashes are 1231 for true and 1237 for false, so flipping either flag
        // changes the result.
        var result: Int = navigationType.hashCode()
        result = result * 31 + cartUrl.hashCode()
        result = result * 31 + isBuyNow.hashCode()
        result = result * 31 + fromProduct.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutFragmentArgs) return false
        if (navigationType != other.navigationType) return false
        if (cartUrl != other.cartUrl) return false
        if (isBuyNow != other.isBuyNow) return false
        if (fromProduct != other.fromProduct) return false
        return true
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
            // The class loader is set first so that a Parcelable or Serializable NavigationType
            // stored in the bundle can be rebuilt with this app's classes.
            bundle.setClassLoader(CheckoutFragmentArgs::class.java.classLoader)
            val _cartUrl: String
            val _isBuyNow: Boolean
            // An absent key gives false; a present key is read with getBoolean.
            val _fromProduct: Boolean = if (bundle.containsKey("fromProduct")) {
                bundle.getBoolean("fromProduct")
            } else {
                false
            }
            if (bundle.containsKey("navigationType")) {
                val _navigationType: NavigationType?
                if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    // The type check above depends only on NavigationType, so it gives the same
                    // result on every call. A stored value of another type makes this cast throw
                    // ClassCastException.
                    _navigationType = bundle.get("navigationType") as NavigationType?
                } else {
                    throw UnsupportedOperationException(NavigationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This rejects a key that is present but holds null, which is separate from a
                // missing key, handled at the bottom.
                if (_navigationType == null) {
                    throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
                }
                if (bundle.containsKey("cartUrl")) {
                    // Both a null value and a missing key throw, so cartUrl is never null in the
                    // result.
                    _cartUrl = bundle.getString("cartUrl") ?: throw IllegalArgumentException("Argument \"cartUrl\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"cartUrl\" is missing and does not have an android:defaultValue")
                }
                if (bundle.containsKey("isBuyNow")) {
                    _isBuyNow = bundle.getBoolean("isBuyNow")
                } else {
                    throw IllegalArgumentException("Required argument \"isBuyNow\" is missing and does not have an android:defaultValue")
                }
                return CheckoutFragmentArgs(_navigationType, _cartUrl, _isBuyNow, _fromProduct)
            } else {
                // Because the other reads are nested inside this branch, a missing navigationType
                // is reported before cartUrl or isBuyNow are checked.
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            }
        }

    }
}
