/*
 * Packs the diagnostics screen's item and navigation type into a Bundle and reads them back; a
 * missing item throws, and a missing navigation type reads as Modal.
 */
package settings.tokens.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** Navigation arguments of the diagnostics screen. */
data class InfoArgs(
    val item: Item,
    val navigationType: NavigationType,
) : NavArgs {
    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): InfoArgs {
            // Set first so the Parcelable item is rebuilt with this app's classes.
            bundle.classLoader = InfoArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return InfoArgs(androidx.core.os.BundleCompat.getParcelable(bundle, "item", Item::class.java)!!,
                (bundle.getSerializable("navigationType") as NavigationType?) ?: NavigationType.Modal)
        }
    }
}
