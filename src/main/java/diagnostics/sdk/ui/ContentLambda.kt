/*
 * Supplies three-argument composable content, choosing the branch from the variant fixed at
 * construction. Variant 0 draws the captured SdkVersion as a row followed by a divider in the
 * theme's divider colour. Any other variant reads the captured State and hands its
 * SdkVersionUIState, with the scaffold padding, to the versions list.
 */
@file:OptIn(InternalComposeApi::class)

package diagnostics.sdk.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import composables.ScreenComposables
import sdkmodel.SdkVersion
import theme.AppTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import content.composeWith

/**
 * Three-argument composable content: variant 0 is a list row followed by a divider,
 * otherwise the SDK version list inside the scaffold padding.
 */
internal class ContentLambda(
  private val variant: Int,
  private val captured: Any?,
) : (Any?, Any?, Any?) -> Any? {

  override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
    when (variant) {
      0 -> {
        first as LazyItemScope
        val composer = second as Composer
        val changed = (third as Number).toInt()
        // Skips only when bit 0 of the flags is clear, bit 4 is set and the composer allows
        // skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ScreenComposables.SdkVersionRow(captured as SdkVersion, composer, 0)
          val colors = composer.consume(AppTheme.LocalColors)
          composeWith(composer, 0) { HorizontalDivider(color = Color(colors.divider.toULong())) }
        }
      }
      else -> {
        val padding = first as PaddingValues
        val composer = second as Composer
        var changed = (third as Number).toInt()
        if ((changed and 6) == 0) {
          // When bits 1 and 2 hold no answer, the padding is compared here, giving 4 if it changed
          // and 2 if not. From flags 16, unchanged padding gives 18, which may skip; changed
          // padding gives 20, whose 0x13 bits are 16, so the list recomposes.
          changed = changed or (if (composer.changed(padding)) 4 else 2)
        }
        if ((changed and 0x13) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Only the padding bits (0xe) go on to the list.
          ScreenComposables.SdkVersionsList(
            padding,
            (captured as State<*>).value as SdkVersionUIState,
            composer,
            changed and 0xe,
          )
        }
      }
    }
    return Unit
  }
}
