package topbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import app.data.KeywordNormalizer
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import handlers.NavigationHandler
import screen.TopBarConfig

/**
 * The top bar of a screen's scaffold (`ScreenComposables.ScreenScaffold`): the screen inside sets what it shows
 * ([config]) and where its button sends the back request ([onNavigate]). A root screen has no button; a modal's
 * closes it, another's goes back.
 */
class TopBarStates(val item: Item?, val navigationType: NavigationType) {
    var config by mutableStateOf<TopBarConfig?>(null)
    var onNavigate by mutableStateOf<NavigationHandler?>(null)

    companion object {
        /** The top bar of the screen of [item] opened as [navigationType] (the app-domain [settings] set none of it). */
        fun forScreen(item: Item?, navigationType: NavigationType, settings: KeywordNormalizer) = TopBarStates(item, navigationType)
    }
}

/** The top bar of the enclosing scaffold. */
val LocalTopBarStates = staticCompositionLocalOf<TopBarStates?> { null }
