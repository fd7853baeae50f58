/*
 * Holds the arguments a page screen is opened with and rebuilds them from a Bundle. fromBundle
 * checks the required keys in a fixed order: item, navigationType, buttonType, then
 * linkEventsByNamesFallback. It throws IllegalArgumentException when a key is absent or its value
 * is null, and UnsupportedOperationException when a type can be neither parcelled nor serialized.
 * Only fallbackLinkEventsByScheduleId is optional.
 */
package app.page

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.ui.lambda.ArgumentChecks
import com.synotec.core.features.navigation.types.FavoriteHtmlButtonType
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import java.io.Serializable

data class PageFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val buttonType: FavoriteHtmlButtonType,
    val linkEventsByNamesFallback: Boolean,
    val fallbackLinkEventsByScheduleId: Long = -1L
) : NavArgs {

    // The names the page's load action (ActionLambda kind 2) reads these arguments by.
    val htmlButtonType: FavoriteHtmlButtonType get() = buttonType
    val navigationParams: Boolean get() = linkEventsByNamesFallback
    /**
     * This is -1 when the bundle carried no schedule id.
     */
    val pageId: Long get() = fallbackLinkEventsByScheduleId

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PageFragmentArgs {
            // The item key is checked through ArgumentChecks.hasArgument, while the keys after it
            // are checked with bundle.containsKey.
            if (!ArgumentChecks.hasArgument(bundle, "bundle", PageFragmentArgs::class.java, "item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            } else {
                // The isAssignableFrom checks look at declared classes and not at bundle values.
                // Their outcome depends only on how Item is declared.
                if (!Parcelable::class.java.isAssignableFrom(Item::class.java) && !Serializable::class.java.isAssignableFrom(
                        Item::class.java)) {
                    throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // bundle.get returns Any?, so a value of another type fails the cast with
                    // ClassCastException. A stored null reaches the elvis and throws.
                    val item = bundle.get("item") as Item? ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")

                    return if (!bundle.containsKey("navigationType")) {
                        throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) && !Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                        throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        val navigationType = bundle.get("navigationType") as NavigationType? ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")

                        if (!bundle.containsKey("buttonType")) {
                            throw IllegalArgumentException("Required argument \"buttonType\" is missing and does not have an android:defaultValue")
                        } else if (!Parcelable::class.java.isAssignableFrom(FavoriteHtmlButtonType::class.java) && !Serializable::class.java.isAssignableFrom(FavoriteHtmlButtonType::class.java)) {
                            throw UnsupportedOperationException(FavoriteHtmlButtonType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        } else {
                            val buttonType = bundle.get("buttonType") as FavoriteHtmlButtonType? ?: throw IllegalArgumentException("Argument \"buttonType\" is marked as non-null but was passed a null value.")

                            if (!bundle.containsKey("linkEventsByNamesFallback")) {
                                throw IllegalArgumentException("Required argument \"linkEventsByNamesFallback\" is missing and does not have an android:defaultValue")
                            } else {
                                // getBoolean runs only after containsKey confirms the key, so its
                                // false default is never returned for a missing key.
                                val linkEventsByNamesFallback = bundle.getBoolean("linkEventsByNamesFallback")

                                // For example, a bundle without this key yields -1L, and pageId
                                // then also reads -1.
                                val fallbackLinkEventsByScheduleId = if (bundle.containsKey("fallbackLinkEventsByScheduleId")) {
                                    bundle.getLong("fallbackLinkEventsByScheduleId")
                                } else {
                                    -1L
                                }

                                PageFragmentArgs(item, navigationType, buttonType, linkEventsByNamesFallback, fallbackLinkEventsByScheduleId)
                            }
                        }
                    }
                }
            }
        }
    }
}
