package talnetro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * Both arguments are required and non-null. fromBundle throws IllegalArgumentException when either
 * is missing or null.
 */
data class TalneTroFragmentArgs(
    val item: Item,
    val navigationType: NavigationType
) : NavArgs {
    /** The navigation type under the name the registration form reads it. */
    val parent: NavigationType get() = navigationType

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TalneTroFragmentArgs {
            // The class loader is set so that Item and NavigationType can be restored from the
            // bundle.
            bundle.classLoader = TalneTroFragmentArgs::class.java.classLoader
            
            val itemValue: Item?
            if (bundle.containsKey("item")) {
                // This type check runs at read time. It throws UnsupportedOperationException if
                // Item is neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(Item::class.java) && !Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, the same as a missing key.
                itemValue = bundle.get("item") as Item?
                if (itemValue == null) throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }

            // Same rules as for item: the key is required, must be non-null, and the type must be
            // Parcelable or Serializable.
            val navigationTypeValue: NavigationType?
            if (bundle.containsKey("navigationType")) {
                if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) && !Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                navigationTypeValue = bundle.get("navigationType") as NavigationType?
                if (navigationTypeValue == null) throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            }
            
            return TalneTroFragmentArgs(itemValue, navigationTypeValue)
        }
    }
}
