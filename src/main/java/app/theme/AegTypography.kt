package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * A semantic typography system for typed text styles.
 */
data class AegTypography(
    val custom: TextStyle,
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val title: TextStyle,
    val subtitle: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val cta: TextStyle,
    val ctaLarge: TextStyle,
    val navigation: TextStyle,
    val input: TextStyle,
    val hint: TextStyle,
)
