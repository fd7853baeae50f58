/*
 * Rebuilds the topic screen's navigation arguments from a Bundle. Three required entries, item,
 * navigationType and screenType, are checked in that order. Each must be present, non-null and of
 * a Parcelable or Serializable type, so the first entry that fails stops the build with an
 * exception.
 */
package app.subscription

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.core.features.navigation.types.TopicScreenType
import com.synotec.presents.data.model.Item
import java.io.Serializable

/**
 * Holds the three arguments, and as a data class it compares and copies by those three values.
 */
data class TopicSubscriptionFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val screenType: TopicScreenType,
) : NavArgs {
    /** The navigation type, under the name the topic screen reads. */
    val backgroundImage: NavigationType get() = navigationType


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopicSubscriptionFragmentArgs {
            // The class loader is set first so that Parcelable values of app classes can be
            // unparcelled when entries are read.
            bundle.setClassLoader(TopicSubscriptionFragmentArgs::class.java.classLoader)
            // A missing key and a key present with a null value throw different
            // IllegalArgumentException messages.
            if (!bundle.containsKey("item")) {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            // This type check runs on the declared class, not on the stored value. Kotlin enums
            // pass it because java.lang.Enum implements Serializable.
            val item = if (Parcelable::class.java.isAssignableFrom(Item::class.java) || Serializable::class.java.isAssignableFrom(Item::class.java)) {
                // A stored value of another type fails this cast with ClassCastException, not with
                // IllegalArgumentException.
                @Suppress("UNCHECKED_CAST") (bundle["item"] as Item?)
                    ?: throw IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(Item::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (!bundle.containsKey("navigationType")) {
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            }
            val navType = if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) || Serializable::class.java.isAssignableFrom(NavigationType::class.java)) {
                @Suppress("UNCHECKED_CAST") (bundle["navigationType"] as NavigationType?)
                    ?: throw IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (!bundle.containsKey("screenType")) {
                throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
            }
            val screenType = if (Parcelable::class.java.isAssignableFrom(TopicScreenType::class.java) || Serializable::class.java.isAssignableFrom(TopicScreenType::class.java)) {
                @Suppress("UNCHECKED_CAST") (bundle["screenType"] as TopicScreenType?)
                    ?: throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(TopicScreenType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Checks run in declaration order, so a bundle missing both navigationType and
            // screenType reports only navigationType.
            return TopicSubscriptionFragmentArgs(item, navType, screenType)
        }
    }
}
