/*
 * Rebuilds the schedule list screen's navigation arguments from a Bundle. The item is required and
 * must be non-null, while navigationParams is optional and becomes null when its key is absent.
 * Each type is checked to be Parcelable or Serializable before it is read.
 */
package schedule

import android.os.Bundle
import android.os.Parcelable
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.presents.data.model.Item
import java.io.Serializable

public data class ScheduleListFragmentArgs(
    public val item: Item,
    public val navigationParams: NavigationParams?,
) : androidx.navigation.NavArgs {
    public companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        public fun fromBundle(bundle: Bundle): ScheduleListFragmentArgs {
            // Setting this class's loader on the bundle lets the stored app types be unmarshalled,
            // and it changes the caller's bundle as a side effect.
            bundle.classLoader = ScheduleListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            // A type that is neither Parcelable nor Serializable fails with
            // UnsupportedOperationException before any value is read.
            if (!Parcelable::class.java.isAssignableFrom(Item::class.java) &&
                !Serializable::class.java.isAssignableFrom(Item::class.java)
            ) {
                throw UnsupportedOperationException(
                    Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present key that holds null is rejected too, so a missing key and a null value
            // throw different messages.
            val item = bundle.get("item") as Item?
                ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            val navigationParams = if (bundle.containsKey("navigationParams")) {
                if (!Parcelable::class.java.isAssignableFrom(NavigationParams::class.java) &&
                    !Serializable::class.java.isAssignableFrom(NavigationParams::class.java)
                ) {
                    throw UnsupportedOperationException(
                        NavigationParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Here a present key with a null value is accepted and yields null, the same as an
                // absent key.
                bundle.get("navigationParams") as NavigationParams?
            } else {
                null
            }
            return ScheduleListFragmentArgs(
                item = item,
                navigationParams = navigationParams,
            )
        }
    }
}
