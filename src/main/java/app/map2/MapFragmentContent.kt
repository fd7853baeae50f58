/*
 * A composable function object whose kind selects what it draws for an InteractiveMapFragment.
 * Kind 0 passes the fragment's view state to AppHelpers.showContent, along with the fragment as
 * callback, its palette painter, handlers built from the required state's fonts and consent, and
 * navigation. Any other kind collects the view model's products and shows requireContent for them
 * inside a dialog.
 */
package app.map2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.flags.ConsentSource
import app.theme.showDialog
import app.util.AppHelpers
import com.synotec.maps.interactive.ui.InteractiveMapFragment

class MapFragmentContent(
    private val fragment: InteractiveMapFragment,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val uiState = fragment.viewState.value
                val viewPainter = fragment.paletteViewPainter
                val onFontDownloadSkip = com.google.firebase.messaging.g_2(fragment.requireState().fonts)
                val listener = ConsentSource(fragment.requireState().consent)
                val navigator = fragment.navigator
                // A bound reference, so every navigation goes through the navigator read here.
                val onNavigate = navigator::navigateTo

                AppHelpers.showContent(
                    uiState = uiState,
                    callback = fragment,
                    viewPainter = viewPainter,
                    onFontDownloadSkip = onFontDownloadSkip,
                    showListOnly = null,
                    listener = listener,
                    onNavigate = onNavigate
                )
            }
            else -> {
                // Collected as state, so the dialog content recomposes whenever the products flow
                // emits.
                val product = fragment.requireViewModel().products.collectAsState()
                showDialog(false) {
                    fragment.requireContent(product)
                }
            }
        }
    }
}
