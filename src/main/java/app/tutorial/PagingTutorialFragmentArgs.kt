/*
 * Holds the four navigation arguments of the paging tutorial screen and rebuilds them from a
 * Bundle. fromBundle reads tutorialMode first, then tutorialRelatedItemId, then configuration and
 * navigationType. The three object arguments must be present and non-null, while the id falls back
 * to 0. equals, hashCode and toString each use all four fields in the order mode, configuration,
 * navigation type, id.
 */
package app.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.ui.lambda.ArgumentChecks
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.tutorial.model.TutorialConfiguration
import com.synotec.source.tutorial.model.TutorialMode
import java.io.Serializable

class PagingTutorialFragmentArgs(
    val tutorialRelatedItemId: Int,
    val navigationType: NavigationType,
    val configuration: TutorialConfiguration,
    val tutorialMode: TutorialMode,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PagingTutorialFragmentArgs) {
            return false
        }
        if (tutorialMode != other.tutorialMode) {
            return false
        }
        if (configuration != other.configuration) {
            return false
        }
        if (navigationType != other.navigationType) {
            return false
        }
        return tutorialRelatedItemId == other.tutorialRelatedItemId
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order equals checks them; with field
        // hashes a, b, c and id 5 the result is ((a*31+b)*31+c)*31+5, and overflow wraps silently.
        var result = tutorialMode.hashCode()
        result = result * 31 + configuration.hashCode()
        result = result * 31 + navigationType.hashCode()
        result = result * 31 + tutorialRelatedItemId.hashCode()
        return result
    }

    override fun toString(): String =
        "PagingTutorialFragmentArgs(tutorialMode=" + tutorialMode + ", configuration=" + configuration +
            ", navigationType=" + navigationType + ", tutorialRelatedItemId=" + tutorialRelatedItemId + ')'

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PagingTutorialFragmentArgs {
            // Prepares the bundle for reading and tells whether the key is present.
            if (!ArgumentChecks.hasArgument(bundle, "bundle", PagingTutorialFragmentArgs::class.java, "tutorialMode")) {
                throw IllegalArgumentException("Required argument \"tutorialMode\" is missing and does not have an android:defaultValue")
            }

            // The check looks at the declared class, not the stored value, so if TutorialMode were
            // neither Parcelable nor Serializable every call would throw; a stored value of some
            // other type instead fails the cast with a ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val tutorialMode = if (Parcelable::class.java.isAssignableFrom(TutorialMode::class.java) ||
                Serializable::class.java.isAssignableFrom(TutorialMode::class.java)
            ) {
                bundle.get("tutorialMode") as TutorialMode?
            } else throw UnsupportedOperationException(TutorialMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            // A key that is present but holds null passes the presence check above and is rejected
            // here with an IllegalArgumentException.
            requireNotNull(tutorialMode) { "Argument \"tutorialMode\" is marked as non-null but was passed a null value." }
            // Optional argument: a missing key yields 0, and a present key is read with getInt,
            // which also returns 0 when the stored value is not an Int.
            val tutorialRelatedItemId = bundle.takeIf { it.containsKey("tutorialRelatedItemId") }?.getInt(
                "tutorialRelatedItemId") ?: 0
            // Unlike tutorialMode, the presence of this key is checked directly on the bundle.
            if (!bundle.containsKey("configuration")) {
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }

            @Suppress("UNCHECKED_CAST")
            val configuration = if (Parcelable::class.java.isAssignableFrom(TutorialConfiguration::class.java) ||
                Serializable::class.java.isAssignableFrom(TutorialConfiguration::class.java)
            ) {
                bundle.get("configuration") as TutorialConfiguration?
            } else throw UnsupportedOperationException(TutorialConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            requireNotNull(configuration) { "Argument \"configuration\" is marked as non-null but was passed a null value." }
            if (!bundle.containsKey("navigationType")) {
                throw IllegalArgumentException("Required argument \"navigationType\" is missing and does not have an android:defaultValue")
            }

            @Suppress("UNCHECKED_CAST")
            val navigationType = if (Parcelable::class.java.isAssignableFrom(NavigationType::class.java) ||
                Serializable::class.java.isAssignableFrom(NavigationType::class.java)
            ) {
                bundle.get("navigationType") as NavigationType?
            } else throw UnsupportedOperationException(NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            requireNotNull(navigationType) { "Argument \"navigationType\" is marked as non-null but was passed a null value." }
            // The constructor order differs from the read order: id, navigation type,
            // configuration, mode.
            return PagingTutorialFragmentArgs(tutorialRelatedItemId, navigationType, configuration, tutorialMode)
        }
    }
}
