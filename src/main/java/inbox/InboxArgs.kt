package inbox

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
}
