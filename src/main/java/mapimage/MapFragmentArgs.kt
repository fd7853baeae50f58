package mapimage

import android.os.Bundle
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** The image map's arguments (also named MapArgs): the map item, how it was opened, its parameters. */
data class MapFragmentArgs(
    val item: Item,
    val navigationType: NavigationType,
    val navigationParams: NavigationParams?,
) : NavArgs {
    /** The map item and how it was opened, under the names the screen reads them by. */
    val itemId: Item get() = item
    val info: NavigationType get() = navigationType

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapFragmentArgs {
            bundle.classLoader = MapFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return MapFragmentArgs(
                requireNotNull(bundle.get("item") as Item?) { "Required argument \"item\" is missing" },
                requireNotNull(bundle.get("navigationType") as NavigationType?) { "Required argument \"navigationType\" is missing" },
                bundle.get("navigationParams") as NavigationParams?,
            )
        }
    }
}
