/*
 * Moves the inbox detail screen's arguments to and from a Bundle under the keys notification,
 * navigationType and item; fromBundle reads back what toBundle writes.
 */
package inbox

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** Navigation arguments of the inbox detail screen. */
data class InboxArgs(
    val notification: InboxNotification,
    val navigationType: NavigationType,
    val item: Item?,
) : NavArgs {
    fun toBundle() = bundleOf("notification" to notification, "navigationType" to navigationType, "item" to item)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxArgs {
            // The class loader is set first so the parcelled notification and item can be read
            // with the app's classes.
            bundle.classLoader = InboxArgs::class.java.classLoader
            // A missing notification throws NullPointerException, a missing navigation type
            // becomes Modal, and a missing item stays null.
            return InboxArgs(BundleCompat.getParcelable(bundle, "notification", InboxNotification::class.java)!!,
                @Suppress("DEPRECATION") (bundle.getSerializable("navigationType") as NavigationType?) ?: NavigationType.Modal,
                BundleCompat.getParcelable(bundle, "item", Item::class.java))
        }
    }
}
