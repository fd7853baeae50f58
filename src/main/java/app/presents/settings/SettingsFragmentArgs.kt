/*
 * Rebuilds the settings screen's navigation arguments, an item and a navigation type, from a
 * Bundle. fromBundle checks the item first and then the navigation type. For each one it checks
 * that the key is present, that the declared class can be stored in a bundle, and that the value
 * is not null. It throws on the first failure, so a partly valid bundle never yields an instance.
 */
package app.presents.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

data class SettingsFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            // Set before any read, so that parcelable or serializable values are unmarshalled with
            // the class loader that loaded these argument classes.
            bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException(
                    "Required argument \"item\" is missing and does not have an android:defaultValue"
                )
            }
            // Checks the declared class, not the bundle's contents. For a given Item class it
            // either always passes or always throws.
            if (!Parcelable::class.java.isAssignableFrom(Item::class.java) &&
                !Serializable::class.java.isAssignableFrom(Item::class.java)
            ) {
                throw UnsupportedOperationException(
                    Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null reaches this point and fails with its own
            // message, separate from the missing-key error.
            val item = bundle.get("item") as Item?
            if (item == null) {
                throw IllegalArgumentException(
                    "Argument \"item\" is marked as non-null but was passed a null value."
                )
            }
            // The navigation type goes through the same three checks in the same order, and only
            // after the item has passed all of its checks.
            if (!bundle.containsKey("navigationType")) {
                throw IllegalArgumentException(
                    "Required argument \"navigationType\" is missing and does not have an android:defaultValue"
                )
            }
            if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) &&
                !Serializable::class.java.isAssignableFrom(NavigationType::class.java)
            ) {
                throw UnsupportedOperationException(
                    NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val type = bundle.get("navigationType") as NavigationType?
            if (type == null) {
                throw IllegalArgumentException(
                    "Argument \"navigationType\" is marked as non-null but was passed a null value."
                )
            }
            return SettingsFragmentArgs(item, type)
        }
    }
}
