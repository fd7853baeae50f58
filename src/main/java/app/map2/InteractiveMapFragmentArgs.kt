/*
 * Carries the interactive map screen's navigation arguments and converts them to and from a
 * Bundle. fromBundle reads each key and throws when a required key is absent or a non-null one
 * holds null. fromSavedStateHandle copies a view model's saved state into a Bundle and hands it to
 * fromBundle. toBundle writes every key back, so fromBundle can read its result again. The
 * read-only getters give the same values under other names, and clearParams is the only thing that
 * changes an instance after it is built.
 */
package app.map2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.GeoPosition
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * navigationParams is a var in the primary constructor, so it takes part in equals, hashCode and
 * copy; two equal instances stop being equal once one of them is cleared.
 */
data class InteractiveMapFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    var navigationParams: NavigationParams?,
    val latLng: GeoPosition?,
    val showOverlay: Boolean = false,
    val selectedPoiId: Int = -1
) : NavArgs {
    // The arguments under the names the map's view model, its pieces and the fragment read.
    val currentLocation: GeoPosition? get() = latLng
    val poiId: Int get() = selectedPoiId
    val poi: Item get() = item
    /** The map item's image, which the fragment's web client loads. */
    val currentUrl: String? get() = item.imageUrl.takeIf { it.isNotEmpty() }

    /** Forgets the navigation parameters once the screen has applied them (a re-created view anchors no more). */
    fun clearParams() {
        // After this call, the Bundle from toBundle still holds the navigationParams key, now with
        // a null value, which fromBundle accepts.
        navigationParams = null
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InteractiveMapFragmentArgs {
            // The class loader must be set before any Parcelable is read, or the Bundle may fail
            // to rebuild app types such as Item when it unparcels.
            bundle.setClassLoader(InteractiveMapFragmentArgs::class.java.classLoader)
            val `item` : Item?
            if (bundle.containsKey("item")) {
                // The check is on the declared class, not on the stored value, so if Item were
                // neither Parcelable nor Serializable every call would fail here even with a valid
                // key.
                if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                    Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    // The cast accepts null, so a present key holding null reaches the explicit
                    // check below and fails with IllegalArgumentException rather than a cast
                    // error.
                    `item` = bundle.get("item") as Item?
                    if (`item` == null) {
                        throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Item::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val navigationType : NavigationType?
            if (bundle.containsKey("navigationType")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    navigationType = bundle.get("navigationType") as NavigationType?
                    if (navigationType == null) {
                        throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(NavigationType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            }
            val navigationParams : NavigationParams?
            if (bundle.containsKey("navigationParams")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
                    // Unlike item and navigationType, a null value here is accepted; only the key
                    // itself has to be present.
                    navigationParams = bundle.get("navigationParams") as NavigationParams?
                } else {
                    throw UnsupportedOperationException(NavigationParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigationParams\" is missing and does not have an android:defaultValue")
            }
            // An absent key falls back to the same defaults as the constructor: false here and -1
            // for selectedPoiId.
            val showOverlay : Boolean = if (bundle.containsKey("showOverlay")) {
                bundle.getBoolean("showOverlay")
            } else {
                false
            }
            val selectedPoiId : Int = if (bundle.containsKey("selectedPoiId")) {
                bundle.getInt("selectedPoiId")
            } else {
                -1
            }
            // latLng follows the same rule as navigationParams: the key is required, as the
            // message below says, but its value may be null.
            val latLng : GeoPosition?
            if (bundle.containsKey("latLng")) {
                if (Parcelable::class.java.isAssignableFrom(GeoPosition::class.java) ||
                    Serializable::class.java.isAssignableFrom(GeoPosition::class.java)) {
                    latLng = bundle.get("latLng") as GeoPosition?
                } else {
                    throw UnsupportedOperationException(GeoPosition::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"latLng\" is missing and does not have an android:defaultValue")
            }
            // The values are read in a different order from the constructor's parameters, so they
            // are passed by position in the constructor's order, with latLng fourth.
            return InteractiveMapFragmentArgs(item, navigationType, navigationParams, latLng, showOverlay, selectedPoiId)
        }

        /** The arguments from a view model's saved state (the destination's arguments, as Safe Args reads them). */
        @JvmStatic
        fun fromSavedStateHandle(handle: androidx.lifecycle.SavedStateHandle): InteractiveMapFragmentArgs =
            fromBundle(androidx.core.os.bundleOf(*handle.keys().map { it to handle.get<Any?>(it) }.toTypedArray()))
    }
    /**
     * Every key is written, including navigationParams and latLng when they are null, because
     * fromBundle throws if either key is missing.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // When a type is both Parcelable and Serializable, the Parcelable branch wins and the
        // value is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Item::class.java)) {
            result.putParcelable("item", this.item as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Item::class.java)) {
            result.putSerializable("item", this.item as Serializable?)
        } else {
            throw UnsupportedOperationException(Item::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java)) {
            result.putParcelable("navigationType", this.navigationType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
            result.putSerializable("navigationType", this.navigationType as Serializable?)
        } else {
            throw UnsupportedOperationException(NavigationType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java)) {
            result.putParcelable("navigationParams", this.navigationParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
            result.putSerializable("navigationParams", this.navigationParams as Serializable?)
        } else {
            throw UnsupportedOperationException(NavigationParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showOverlay", this.showOverlay)
        result.putInt("selectedPoiId", this.selectedPoiId)
        if (Parcelable::class.java.isAssignableFrom(GeoPosition::class.java)) {
            result.putParcelable("latLng", this.latLng as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GeoPosition::class.java)) {
            result.putSerializable("latLng", this.latLng as Serializable?)
        } else {
            throw UnsupportedOperationException(GeoPosition::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
