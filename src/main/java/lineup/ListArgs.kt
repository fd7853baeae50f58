package lineup

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** Navigation arguments of the line-up screen. */
data class ListArgs(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?,
) : NavArgs {
    /** The line-up's own item, as the tiles' favourite action reads it. */
    val rootItem get() = item

    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType, "navigationParams" to navigationParams)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ListArgs(
            BundleCompat.getParcelable(bundle, "item", Item::class.java)!!,
            @Suppress("DEPRECATION") (bundle.getSerializable("navigationType") as NavigationType),
            @Suppress("DEPRECATION") (bundle.get("navigationParams") as NavigationParams?),
        )
    }
}
