package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The Compose screens' colours: the app's palette (colors.xml `aeg_primary`, `aeg_background`, `aeg_text_background`). */
data class AppColors(
    val primary: Color, val onPrimary: Color, val cardBackground: Color,
    val onSecondary: Color = Color(0xFF8A9099), val surface: Color = Color(0xFF1C2630),
    val textPrimary: Color = Color(0xFFFFFFFF),
    val textSecondary: Color = Color(0xFFB8C0C8),
    val background: Color = Color(0xFF101820),
    /** Icons and text drawn on [surface]. */
    val onSurface: Color = Color(0xFFFFFFFF),
)

/** The Compose screens' text styles. */
data class AppTypography(
    val header: TextStyle,
    val body: TextStyle,
    val label: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
)

val LocalAppColors = staticCompositionLocalOf { AppColors(Color(0xFFFFC72C), Color(0xFF101820), Color(0xFF1C2630)) }

val LocalAppTypography = staticCompositionLocalOf {
    AppTypography(TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold), TextStyle(fontSize = 16.sp))
}

/** The Compose screens' colours and text styles where they are drawn. */
object AppTheme {
    /** The colours' composition local, as the Java content reads it. */
    @JvmField
    val localColors = LocalAppColors

    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    /** [content] in the app theme, as the product screen's compiled content calls it (`theme.AppTheme.Theme`). */
    operator fun invoke(dark: Boolean, content: androidx.compose.runtime.internal.ComposableLambda, composer: androidx.compose.runtime.Composer, changed: Int) =
        theme.AppTheme.Theme(dark, content, composer, changed)
}
