package theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.theme.AegColors
import app.theme.AegThemeContent
import content.composeWith

/** The app theme as the SDK versions screen's compiled lambdas use it: `AegThemeContent` and the colours it provides. */
object AppTheme {
    val LocalColors: CompositionLocal<AegColors> = app.theme.LocalColors

    /** [content] in the app theme ([AegThemeContent]), [dark] or light. */
    fun Theme(dark: Boolean, content: ComposableLambda, composer: Composer, changed: Int) =
        composeWith(composer, changed) { AegThemeContent(dark) { content(currentComposer, 0) } }
}
