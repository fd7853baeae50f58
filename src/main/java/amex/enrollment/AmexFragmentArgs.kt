/*
 * Rebuilds the fragment's two required navigation arguments, an Item and a NavigationType, from a
 * Bundle through fromBundle. Each key is checked before it is read: a missing key or a stored null
 * throws IllegalArgumentException, and a type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package amex.enrollment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

data class AmexFragmentArgs(
    val item: Item,
    val navigationType: NavigationType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AmexFragmentArgs {
            // The bundle's class loader is set before any read so that it can restore the app's
            // own Parcelable or Serializable classes when the bundle is unpacked.
            bundle.classLoader = AmexFragmentArgs::class.java.classLoader
            val item: Item?
            val navigationType: NavigationType?

            if (bundle.containsKey("item").not())
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")


            // The type check looks only at the declared class, so it gives the same result on
            // every call; the cast then accepts any stored value of that type.
            if (Parcelable::class.java.isAssignableFrom(Item::class.java) || Serializable::class.java.isAssignableFrom(Item::class.java)){
                item = bundle.get("item") as Item?
                    ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            }else
                throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")

            if (bundle.containsKey("navigationType").not())
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")


            if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) || Serializable::class.java.isAssignableFrom(NavigationType::class.java)){
                navigationType = bundle.get("navigationType") as NavigationType?
                    ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
            }else
                throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")

            return AmexFragmentArgs(item, navigationType)
        }
    }
}
