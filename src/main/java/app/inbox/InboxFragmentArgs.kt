/*
 * Navigation arguments for the inbox screen: an optional item, and a navigation type that defaults
 * to Modal. toBundle writes both under the keys "item" and "navigationType", and fromBundle reads
 * them back under the same keys, so the two sides must keep the key strings in step.
 */
package app.inbox

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

data class InboxFragmentArgs(
    val item: Item?,
    val navigationType: NavigationType = NavigationType.Modal,
) : NavArgs {
    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxFragmentArgs {
            // Sets the bundle's class loader to this class's loader so that parcelled custom types
            // can be unmarshalled.
            bundle.classLoader = InboxFragmentArgs::class.java.classLoader
            val item: Item?
            if (bundle.containsKey("item")) {
                // The value is only read if Item is Parcelable or Serializable; otherwise it
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Item::class.java) || Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    @Suppress("DEPRECATION")
                    item = bundle.get("item") as Item?
                } else {
                    throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key gives a null item rather than an error.
                item = null
            }
            val navigationType: NavigationType
            if (bundle.containsKey("navigationType")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) || Serializable::class.java.isAssignableFrom(
                        NavigationType::class.java
                    )
                ) {
                    // Unlike item, a present key holding null throws IllegalArgumentException,
                    // because navigationType is non-null.
                    @Suppress("DEPRECATION")
                    navigationType = bundle.get("navigationType") as NavigationType?
                        ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key falls back to Modal, the same default as the constructor.
                navigationType = NavigationType.Modal
            }
            return InboxFragmentArgs(item, navigationType)
        }
    }
}
