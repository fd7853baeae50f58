package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The theme colours as Compose colours. */
data class AegComposeColors(val secondary: Color, val onSecondary: Color, val onSurface: Color)

/** The theme's colours ([LocalColors]) under the name the map's text block reads. */
object LocalAegColors {
    val current: AegComposeColors
        @Composable @ReadOnlyComposable get() = LocalColors.current.let {
            AegComposeColors(Color(it.secondary.toULong()), Color(it.onSecondary.toULong()), Color(it.onSurface.toULong()))
        }
}

/** The theme's text styles ([LocalTypography]); its subtitle style is [AegTypography.subtitle]. */
object LocalAegTypography {
    val current: AegTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}

val AegTypography.subtitleStyle get() = subtitle
