package congrats

import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** Navigation arguments of the registration success screen. */
data class CongratsArgs(
    val headerTitle: String,
    val headerSubtitle: String?,
) : NavArgs {
    fun toBundle() = bundleOf("headerTitle" to headerTitle, "headerSubtitle" to headerSubtitle)
}
