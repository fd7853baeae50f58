/*
 * Builds the SDK versions fragment's Compose tree in three nested layers. Variant 2 applies the
 * theme and creates variant 1, which lays out the scaffold with a top bar and creates variant 0 as
 * its content. Variant 0 passes the fragment's view model, painter, title bar and a remembered
 * navigation callback to the screen shell. Each layer is wrapped with composableLambda under its
 * own fixed key.
 */
package diagnostics.sdk.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import com.synotec.diagnostics.sdk.ui.SdkVersionsFragment
import composables.ScreenComposables
import navigation.NavigationRequest
import screen.TopBarConfig
import shell.ScaffoldShell
import theme.AppTheme
import topbar.TopBarStates

/**
 * Composable content of [SdkVersionsFragment]: variant 2 wraps everything in the theme,
 * variant 1 lays out the scaffold and variant 0 shows the screen itself.
 */
class SdkVersionsScreenContent(
  private val fragment: SdkVersionsFragment,
  private val variant: Int,
) : (Any?, Any?) -> Any? {

  override fun invoke(first: Any?, second: Any?): Any? {
    val composer = first as Composer
    // Every variant first checks its flags: with bit 0 clear, bit 1 set and a composer that can
    // skip, the group is skipped and nothing is drawn.
    if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return Unit
    }
    when (variant) {
      0 -> {
        val viewModel = fragment.screenViewModel
        val painter = fragment.paletteViewPainter
        val navigationState = com.google.firebase.messaging.g_2(fragment.navigationType)
        val topBar = TopBarConfig(true, fragment.getString(2132083222))
        val navigator = fragment.navigator
        // The navigation callback is remembered for as long as the navigator stays the same.
        composer.startReplaceGroup(-988024473)
        val navigatorChanged = composer.changed(navigator)
        var navigate: Any? = composer.rememberedValue()
        if (navigatorChanged || navigate === Composer.Empty) {
          navigate = navigator::navigateTo
          composer.updateRememberedValue(navigate)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        ScaffoldShell.Screen(
          viewModel,
          fragment,
          painter,
          navigationState,
          null,
          topBar,
          FunctionObserver(0, navigate as (NavigationRequest) -> Unit),
          null,
          composer,
          25096,
          128,
        )
      }
      1 -> {
        // Fills the whole size and places variant 0 as the scaffold content.
        ScreenComposables.ScreenScaffold(
          Modifier.fillMaxSize(),
          TopBarStates.forScreen(null, fragment.navigationType, fragment.appDomainSetting),
          null,
          composableLambda(composer, -114670227, true, SdkVersionsScreenContent(fragment, 0)),
          composer,
          3078,
        )
      }
      else -> {
        // The outermost layer: the theme with false as its first argument, holding the scaffold
        // layer.
        AppTheme.Theme(
          false,
          composableLambda(composer, 460417984, true, SdkVersionsScreenContent(fragment, 1)),
          composer,
          48,
        )
      }
    }
    return Unit
  }
}
