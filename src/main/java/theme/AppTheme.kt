package theme

import androidx.compose.runtime.CompositionLocal
import app.theme.AegColors

/** The app theme as the SDK list's compiled row reads it: the colours the enclosing `AegThemeContent` provides. */
object AppTheme {
    val LocalColors: CompositionLocal<AegColors> = app.theme.LocalColors
}
