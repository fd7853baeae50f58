/*
 * Turns the app palette into the fourteen Compose theme colours in the chosen day or night
 * variant, passing them positionally.
 */
package app.colors

import androidx.compose.ui.graphics.Color
import app.theme.AegColors
import theme.AegColorPalette

/** Builds the Compose theme's colours from the app's palette, in its day or night variant. */
object ColorsBuilder {
    fun create(palette: AegColorPalette, dark: Boolean): AegColors {
        // Compose's Color packs the colour into a ULong; toLong keeps those bits for AegColors'
        // Long parameters.
        fun c(role: AegColorRole) = Color(palette.getColor(role, dark)).value.toLong()
        // The arguments have no names, so their order must match AegColors' constructor exactly.
        return AegColors(
            c(AegColorRole.primary), c(AegColorRole.primaryVariant), c(AegColorRole.secondary), c(AegColorRole.background),
            c(AegColorRole.surface), c(AegColorRole.onPrimary), c(AegColorRole.onSecondary), c(AegColorRole.onBackground),
            c(AegColorRole.onBackgroundVariant), c(AegColorRole.onSurface), c(AegColorRole.onSurfaceSecondary),
            c(AegColorRole.error), c(AegColorRole.input), c(AegColorRole.onInput),
        )
    }
}
