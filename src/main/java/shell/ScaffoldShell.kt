package shell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.g_2
import views.ViewPainter
import content.composeWith
import diagnostics.sdk.ui.ContentLambda
import handlers.NavigationHandler
import screen.TopBarConfig
import shared.SharedViewModel
import topbar.LocalTopBarStates

/** The screens' shell in the form `SdkVersionsScreenContent` calls it. */
object ScaffoldShell {
    /**
     * The SDK versions screen in its scaffold: sets the scaffold's top bar to [topBar], its button sending
     * [onNavigate] the back request, and lists [viewModel]'s SDKs. The fragment's view is already painted ([painter])
     * and no dialog or item is shown.
     */
    fun Screen(
        viewModel: SharedViewModel, fragment: Fragment, painter: ViewPainter, navigation: g_2, dialogState: Any?,
        topBar: TopBarConfig, onNavigate: NavigationHandler, item: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer, changed) {
        val bar = LocalTopBarStates.current
        SideEffect {
            bar?.config = topBar
            bar?.onNavigate = onNavigate
        }
        ContentLambda(1, viewModel.sdkVersionsData.collectAsStateWithLifecycle())(PaddingValues(), currentComposer, 0)
    }
}
