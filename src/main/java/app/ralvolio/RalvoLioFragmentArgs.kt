package app.ralvolio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * Navigation arguments of the tile menu screen.
 *
 * @param item the [Item] passed to the screen
 * @param navigationType the [NavigationType] passed to the screen
 */
data class RalvoLioFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
) : NavArgs {
    companion object {
        /**
         * Reads a [RalvoLioFragmentArgs] from a [Bundle].
         * If a value is missing or null it throws an [IllegalArgumentException]; if an argument type
         * cannot be stored in a bundle it throws an [UnsupportedOperationException].
         *
         * @param bundle bundle of type Bundle with the fields of the [RalvoLioFragmentArgs]
         *
         * @return [RalvoLioFragmentArgs] type
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): RalvoLioFragmentArgs {
            // The keys "item" and "navigationType" must match the keys used when the bundle was
            // written. The item is checked first, so when both are missing the error names "item".
            bundle.apply {
                // The bundle needs this class loader to unparcel Item and NavigationType.
                classLoader = RalvoLioFragmentArgs::class.java.classLoader
                if (!containsKey("item")) {
                    throw IllegalArgumentException(
                        "Required argument \"item\" is missing and does not have an android:defaultValue",
                    )
                }

                // Obtaining the [Item]
                if (!Parcelable::class.java.isAssignableFrom(Item::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Item::class.java)
                ) {
                    throw UnsupportedOperationException(
                        "${Item::class.java.name} must implement Parcelable or Serializable or must be an Enum.",
                    )
                }

                // A stored null reaches the null check below. A value of another type throws
                // ClassCastException here instead.
                val item = get("item") as Item?
                if (item == null) {
                    throw IllegalArgumentException(
                        "Argument \"item\" is marked as non-null but was passed a null value.",
                    )
                }

                // Obtaining the [NavigationType]
                if (!containsKey("navigationType")) {
                    throw IllegalArgumentException(
                        "Required argument \"navigationType\" is missing and does not have an android:defaultValue",
                    )
                }

                // This is the same reflection check, applied to NavigationType.
                if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(NavigationType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        "${NavigationType::class.java.name} must implement Parcelable or Serializable or must be an Enum.",
                    )
                }

                val navigationType = get("navigationType") as NavigationType?
                if (navigationType == null) {
                    throw IllegalArgumentException(
                        "Argument \"navigationType\" is marked as non-null but was passed a null value.",
                    )
                }

                // Both values have been checked to be non-null at this point.
                return RalvoLioFragmentArgs(
                    item = item,
                    navigationType = navigationType,
                )
            }
        }
    }
}
