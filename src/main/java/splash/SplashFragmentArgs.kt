/*
 * Rebuilds the splash screen's navigation arguments from a Bundle, filling defaults for absent
 * keys and rejecting a navigation type that is present but null.
 */
package splash

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import java.io.Serializable

data class SplashFragmentArgs(
    val navigationType: NavigationType,
    val isStartup: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            // Set so that a Parcelable or Serializable NavigationType can be read back using this
            // app's classes.
            bundle.setClassLoader(SplashFragmentArgs::class.java.classLoader)
            val hasType = bundle.containsKey("navigationType")
            val navigationType = if (hasType) {
                // Checks that the type can be stored in a Bundle at all, and runs only when the
                // key is present.
                if (!Parcelable::class.java.isAssignableFrom(NavigationType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(NavigationType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        NavigationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present with a null value throws, while an absent key falls back
                // to FullScreen.
                bundle["navigationType"] as NavigationType?
                    ?: throw IllegalArgumentException(
                        "Argument \"navigationType\" is marked as non-null but was passed a null value.",
                    )
            } else {
                DEFAULT_NAVIGATION_TYPE
            }
            val startup = if (bundle.containsKey("isStartup")) {
                bundle.getBoolean("isStartup")
            } else {
                // An absent isStartup key means true.
                true
            }
            return SplashFragmentArgs(navigationType, startup)
        }
        private val DEFAULT_NAVIGATION_TYPE = NavigationType.FullScreen
    }
}
