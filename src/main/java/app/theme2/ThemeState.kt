/*
 * Bundles two color sets and typography, so a theme change is one value.
 */
package app.theme2

import app.theme.AegColors
import app.theme.AegTypography

data class ThemeState(
    val colors: AegColors,
    val darkColors: AegColors,
    val typography: AegTypography,
)
