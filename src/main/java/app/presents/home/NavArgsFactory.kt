/*
 * Reads navigation arguments out of a SavedStateHandle and builds one of four argument objects
 * chosen by kind: 0 gives EventFragmentArgs, 1 InteractiveMapFragmentArgs, 2 ProductFragmentArgs,
 * and any other value PageFragmentArgs. Each branch reads its keys in a fixed order and throws
 * IllegalArgumentException at the first required key that is absent, or that holds null where a
 * null check is made. Optional keys fall back to -1L, false or -1 when absent. Nothing is cached,
 * so each invoke reads the handle again and builds a new object.
 */
package app.presents.home

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.favorite.ProductFragmentArgs
import app.map2.InteractiveMapFragmentArgs
import app.page.PageFragmentArgs
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import com.synotec.core.features.navigation.types.GeoPosition
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * Holds the handle to read from and the kind that selects which argument object invoke builds;
 * both are private vals fixed at construction.
 */
class NavArgsFactory(
    private val savedStateHandle: SavedStateHandle,
    private val kind: Int
) : Function0<Any> {
    /**
     * Missing or invalid keys surface as exceptions from this call, not from construction, so a
     * caller sees them only when it first asks for the arguments.
     */
    override fun invoke(): Any {
        val e = savedStateHandle
        return when (kind) {
            // Event arguments: item, navigationType, showEvents and linkEventsByNamesFallback are
            // required, and fallbackLinkEventsByScheduleId is optional.
            0 -> {
                // contains only tests that the key exists, so a key stored with a null value
                // passes here and is rejected by the null check below instead.
                if (!e.contains("item")) {
                    throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
                }
                // This type check does not depend on the stored value; if Item implements neither
                // Parcelable nor Serializable, the branch throws UnsupportedOperationException
                // before reading the key, and every call with this kind fails the same way.
                val item = if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                    Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    // Since contains succeeded above, a null from get means the key holds null,
                    // which the elvis turns into IllegalArgumentException.
                    e.get<Item>("item")
                        ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${Item::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("navigationType")) {
                    throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
                }
                val navType = if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    e.get<NavigationType>("navigationType")
                        ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${NavigationType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // Booleans here have no default: a handle without showEvents fails even when every
                // other key is present.
                if (!e.contains("showEvents")) {
                    throw IllegalArgumentException("Required argument \"showEvents\" is missing and does not have an android:defaultValue")
                }
                val showEvents = e.get<Boolean>("showEvents")
                    ?: throw IllegalArgumentException("Argument \"showEvents\" of type boolean does not support null values")
                if (!e.contains("linkEventsByNamesFallback")) {
                    throw IllegalArgumentException("Required argument \"linkEventsByNamesFallback\" is missing and does not have an android:defaultValue")
                }
                val fallback = e.get<Boolean>("linkEventsByNamesFallback")
                    ?: throw IllegalArgumentException("Argument \"linkEventsByNamesFallback\" of type boolean does not support null values")
                // Optional key: absent gives -1L, but present and null still throws, so a caller
                // wanting the default must omit the key rather than store null.
                val fallbackScheduleId = if (e.contains("fallbackLinkEventsByScheduleId")) {
                    e.get<Long>("fallbackLinkEventsByScheduleId")
                        ?: throw IllegalArgumentException("Argument \"fallbackLinkEventsByScheduleId\" of type long does not support null values")
                } else {
                    -1L
                }
                // Arguments are passed by position; showEvents and fallback are both Boolean, so
                // swapping them would still compile.
                EventFragmentArgs(item, navType, showEvents, fallback, fallbackScheduleId)
            }
            // Map arguments: item, navigationType, navigationParams and latLng are required;
            // showOverlay and selectedPoiId are optional.
            1 -> {
                // Same item and navigationType checks as kind 0; all four branches repeat them, so
                // a change to those rules must be made in each branch.
                if (!e.contains("item")) {
                    throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
                }
                val item = if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                    Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    e.get<Item>("item")
                        ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${Item::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("navigationType")) {
                    throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
                }
                val navType = if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    e.get<NavigationType>("navigationType")
                        ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${NavigationType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("navigationParams")) {
                    throw IllegalArgumentException("Required argument \"navigationParams\" is missing and does not have an android:defaultValue")
                }
                // Unlike item and navigationType, navigationParams gets the type check but no null
                // check, so a key stored as null yields a null params value.
                val params = if (Parcelable::class.java.isAssignableFrom(NavigationParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationParams::class.java)) {
                    e.get<NavigationParams>("navigationParams")
                } else {
                    throw UnsupportedOperationException("${NavigationParams::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // Absent showOverlay means false; a present but null value still throws.
                val showOverlay = if (e.contains("showOverlay")) {
                    e.get<Boolean>("showOverlay")
                        ?: throw IllegalArgumentException("Argument \"showOverlay\" of type boolean does not support null values")
                } else {
                    false
                }
                // Absent selectedPoiId means -1; a present but null value throws.
                val selectedId = if (e.contains("selectedPoiId")) {
                    e.get<Int>("selectedPoiId")
                        ?: throw IllegalArgumentException("Argument \"selectedPoiId\" of type integer does not support null values")
                } else {
                    -1
                }
                // latLng must exist as a key, but like navigationParams its value is not
                // null-checked.
                if (!e.contains("latLng")) {
                    throw IllegalArgumentException("Required argument \"latLng\" is missing and does not have an android:defaultValue")
                }
                val latLng = if (Parcelable::class.java.isAssignableFrom(GeoPosition::class.java) ||
                    Serializable::class.java.isAssignableFrom(GeoPosition::class.java)) {
                    e.get<GeoPosition>("latLng")
                } else {
                    throw UnsupportedOperationException("${GeoPosition::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // The constructor takes latLng before showOverlay and selectedId, an order that
                // differs from the order the keys are read above.
                InteractiveMapFragmentArgs(item, navType, params, latLng, showOverlay, selectedId)
            }
            // Product arguments: all seven keys are required, namely item, navigationType,
            // productId, favoriteIconUrl, tileBackgroundColor, tileBackgroundRadius and
            // filterByOption.
            2 -> {
                if (!e.contains("item")) {
                    throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
                }
                val item = if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                    Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    e.get<Item>("item")
                        ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${Item::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("navigationType")) {
                    throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
                }
                val navType = if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    e.get<NavigationType>("navigationType")
                        ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${NavigationType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("productId")) {
                    throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
                }
                // productId is read as a String without a Parcelable or Serializable check; only a
                // null value is rejected.
                val productId = e.get<String>("productId")
                    ?: throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value")
                if (!e.contains("favoriteIconUrl")) {
                    throw IllegalArgumentException("Required argument \"favoriteIconUrl\" is missing and does not have an android:defaultValue")
                }
                // favoriteIconUrl is type-checked, but its value is not null-checked and may be
                // null.
                val favoriteIconUrl = if (Parcelable::class.java.isAssignableFrom(FavoriteIconUrl::class.java) ||
                    Serializable::class.java.isAssignableFrom(FavoriteIconUrl::class.java)) {
                    e.get<FavoriteIconUrl>("favoriteIconUrl")
                } else {
                    throw UnsupportedOperationException("${FavoriteIconUrl::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("tileBackgroundColor")) {
                    throw IllegalArgumentException("Required argument \"tileBackgroundColor\" is missing and does not have an android:defaultValue")
                }
                // Color and radius are Ints with no default; a missing key or a null value for
                // either one throws.
                val bgColor = e.get<Int>("tileBackgroundColor")
                    ?: throw IllegalArgumentException("Argument \"tileBackgroundColor\" of type integer does not support null values")
                if (!e.contains("tileBackgroundRadius")) {
                    throw IllegalArgumentException("Required argument \"tileBackgroundRadius\" is missing and does not have an android:defaultValue")
                }
                val bgRadius = e.get<Int>("tileBackgroundRadius")
                    ?: throw IllegalArgumentException("Argument \"tileBackgroundRadius\" of type integer does not support null values")
                if (!e.contains("filterByOption")) {
                    throw IllegalArgumentException("Required argument \"filterByOption\" is missing and does not have an android:defaultValue")
                }
                // filterByOption must exist, but it is read without a null check, so a stored null
                // is passed through.
                val filterOption = e.get<String>("filterByOption")
                ProductFragmentArgs(item, navType, productId, favoriteIconUrl, bgColor, bgRadius, filterOption)
            }
            else -> {
                // Page arguments, used for every kind other than 0, 1 and 2 (for example 3 or -1):
                // item, navigationType, buttonType and linkEventsByNamesFallback are required, and
                // fallbackLinkEventsByScheduleId is optional.
                if (!e.contains("item")) {
                    throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
                }
                val item = if (Parcelable::class.java.isAssignableFrom(Item::class.java) ||
                    Serializable::class.java.isAssignableFrom(Item::class.java)) {
                    e.get<Item>("item")
                        ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${Item::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("navigationType")) {
                    throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
                }
                val navType = if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                    e.get<NavigationType>("navigationType")
                        ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${NavigationType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("buttonType")) {
                    throw IllegalArgumentException("Required argument \"buttonType\" is missing and does not have an android:defaultValue")
                }
                // buttonType gets the same Parcelable or Serializable check and null check as
                // item.
                val buttonType = if (Parcelable::class.java.isAssignableFrom(FavoriteHtmlButtonType::class.java) ||
                    Serializable::class.java.isAssignableFrom(FavoriteHtmlButtonType::class.java)) {
                    e.get<FavoriteHtmlButtonType>("buttonType")
                        ?: throw IllegalArgumentException("Argument \"buttonType\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException("${FavoriteHtmlButtonType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                if (!e.contains("linkEventsByNamesFallback")) {
                    throw IllegalArgumentException("Required argument \"linkEventsByNamesFallback\" is missing and does not have an android:defaultValue")
                }
                val fallback = e.get<Boolean>("linkEventsByNamesFallback")
                    ?: throw IllegalArgumentException("Argument \"linkEventsByNamesFallback\" of type boolean does not support null values")
                // Same schedule-id handling as kind 0: absent gives -1L, and null throws.
                val fallbackScheduleId = if (e.contains("fallbackLinkEventsByScheduleId")) {
                    e.get<Long>("fallbackLinkEventsByScheduleId")
                        ?: throw IllegalArgumentException("Argument \"fallbackLinkEventsByScheduleId\" of type long does not support null values")
                } else {
                    -1L
                }
                // As in kind 0, the two trailing values are the fallback flag and schedule id,
                // passed by position.
                PageFragmentArgs(item, navType, buttonType, fallback, fallbackScheduleId)
            }
        }
    }
}
