// The lines of ContentLambda.kt (variant 0, after the row) that stay out: Material's Divider in its compiled
// form (`W.s1_2.d`: `Divider-oMI9zvI`, a name mangled for the Color value class, which neither Kotlin nor Java
// source can call) in the colour of a `theme.AppTheme` defined nowhere. The rest of the file is built.
package diagnostics.sdk.ui

import theme.AppTheme

private fun dividerAfterRow(composer: androidx.compose.runtime.Composer) {
          val colors = composer.consume(AppTheme.LocalColors)
          // The divider colour comes from AppTheme.LocalColors, so it follows the enclosing theme.
          W.s1_2.d(null, 0.0f, colors.divider, composer, 0, 3)
}
