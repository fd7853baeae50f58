package browser

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** Navigation arguments of the in-app browser screen. */
data class BrowserArgs(
    val item: Item,
    val navigationType: NavigationType,
) : NavArgs {
    /** The navigation type under the name the browser screen reads it. */
    val parent: NavigationType get() = navigationType

    fun toBundle() = bundleOf("item" to item, "navigationType" to navigationType)

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): BrowserArgs {
            bundle.classLoader = BrowserArgs::class.java.classLoader
            return BrowserArgs(bundle.get("item") as Item, bundle.get("navigationType") as NavigationType)
        }
    }
}
