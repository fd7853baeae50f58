/*
 * Carries the mixed menu screen's arguments through a Bundle. toBundle stores the item, navigation
 * type and optional params under fixed keys, and fromBundle reads the same keys back, so the two
 * must stay in step.
 */
package mixedmenu

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** Navigation arguments of the mixed menu screen. */
data class MixedMenuFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?,
) : NavArgs {
    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType, "navigationParams" to navigationParams)

    companion object {
        // A missing item or navigation type makes fromBundle throw. Only the params may be absent.
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MixedMenuFragmentArgs(
            BundleCompat.getParcelable(bundle, "item", Item::class.java)!!,
            @Suppress("DEPRECATION") (bundle.getSerializable("navigationType") as NavigationType),
            BundleCompat.getParcelable(bundle, "navigationParams", NavigationParams::class.java),
        )
    }
}
