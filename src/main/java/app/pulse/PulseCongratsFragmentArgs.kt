/*
 * Rebuilds the pulse congratulation screen's two navigation arguments, the item and its navigation
 * type, from a Bundle. fromBundle checks item first, then navigationType. A missing key or a null
 * value throws IllegalArgumentException. A type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException before any value is read.
 */
package app.pulse

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

data class PulseCongratsFragmentArgs(
    val item: Item,
    val navigationType: NavigationType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PulseCongratsFragmentArgs {
            // The class loader is set first so that Parcelable values in the bundle can be
            // unmarshalled into this app's classes.
            bundle.classLoader = PulseCongratsFragmentArgs::class.java.classLoader
            val item: Item
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            } else {
                // This check tests the declared class, not the stored value, so for a given Item
                // class it either always passes or always throws.
                if (!Parcelable::class.java.isAssignableFrom(Item::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Item::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A stored value of another type makes this cast throw ClassCastException rather
                // than the IllegalArgumentException below.
                item = bundle.get("item") as Item?
                    ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            }
            val navigationType: NavigationType
            if (!bundle.containsKey("navigationType")) {
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(NavigationType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                navigationType = bundle.get("navigationType") as NavigationType?
                    ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
            }
            return PulseCongratsFragmentArgs(item, navigationType)
        }
    }
}
