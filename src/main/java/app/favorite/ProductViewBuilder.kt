package app.favorite

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.components.CallbackWrapper
import app.content.ScreenContent
import app.palette.PaletteViewPainter
import app.screen.ProductScreen
import app.shared.AlertDialogViewModel
import app.shared.TopBarState
import app.theme.AppTheme
import app.web.LocalWebClient
import com.synotec.core.features.navigation.NavigationRequest
import com.synotec.source.merch.ui.product.ProductFragment
import kotlin.reflect.KFunction1

/**
 * Compose content of [ProductFragment], taking the composer and its change flags:
 * - **kind 0** — the product screen, with the fragment's view model, palette painter, dialog state and
 *   navigation arguments; navigation goes to the fragment's navigator.
 * - **any other kind** — the web content inside the app theme, using a remembered local web client.
 */
class ProductViewBuilder(
    val fragment: ProductFragment,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * kind is fixed at construction, so each builder instance always renders the same one of the
     * two contents.
     */
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        0 -> ComposeContent(composer, changed)
        else -> ComposeWebContent(composer, changed)
    }

    private fun ComposeContent(composer: Composer, changed: Int) {
        // Nothing to recompose: leave the group as it is.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val alertDialogViewModel: AlertDialogViewModel = fragment.viewModelState.value
        val paletteViewPainter: PaletteViewPainter = fragment.paletteViewPainter
        val navigationDelegate = com.google.firebase.messaging.g_2(fragment.requireItem().navigationType)
        val dialogState = fragment.dialogState
        val topBarState = TopBarState(true, fragment.getString(2132083050))
        val item = fragment.requireItem().item
        val navigator = fragment.navigator
        // The navigation reference is remembered until the navigator changes.
        composer.startReplaceGroup(-1705213936)
        // changed() is called on every pass, before the remembered read, so this group's slots
        // keep the same order each time.
        val navigatorChanged = composer.changed(navigator)
        var navigateTo = composer.rememberedValue()
        if (navigatorChanged || navigateTo === Composer.Empty) {
            // The bound reference captures the current navigator; refreshing it on change keeps
            // callbacks from navigating through a replaced navigator.
            navigateTo = navigator::navigateTo
            composer.updateRememberedValue(navigateTo)
        }
        @Suppress("UNCHECKED_CAST")
        val onNavigate = navigateTo as KFunction1<NavigationRequest, Unit>
        composer.endReplaceGroup()
        val navigateCallback = CallbackWrapper(3, onNavigate)
        ProductScreen(
            alertDialogViewModel,
            fragment,
            paletteViewPainter,
            navigationDelegate,
            dialogState,
            topBarState,
            navigateCallback,
            item,
            composer,
            520,
            0,
        )
    }

    private fun ComposeWebContent(composer: Composer, changed: Int) {
        // Nothing to recompose: leave the group as it is.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The web client is created once and then remembered.
        composer.startReplaceGroup(50454984)
        var webClient = composer.rememberedValue()
        // Only the Empty sentinel triggers creation, so a later change of the fragment's factory
        // does not replace a client already remembered.
        if (webClient === Composer.Empty) {
            webClient = fragment.localWebClientFactory.create()
            composer.updateRememberedValue(webClient)
        }
        // The cast holds because this group only ever stores the client made by the factory.
        val localWebClient = webClient as LocalWebClient
        composer.endReplaceGroup()
        AppTheme(
            false,
            composableLambda(composer, -816015927, true, ScreenContent(4, fragment, localWebClient)),
            composer,
            48,
        )
    }
}
