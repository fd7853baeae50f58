package composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer
import diagnostics.sdk.ui.ContentLambda
import content.composeWith
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.request.BackNavigationRequest
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.R
import handlers.NavigationHandler
import screen.TopBarConfig
import topbar.LocalTopBarStates
import topbar.TopBarStates
import app.theme.LocalColors
import app.theme.LocalTypography
import diagnostics.sdk.ui.SdkVersionUIState
import sdkmodel.SdkVersion

/** The SDK versions screen's composables, the screens' scaffold and top bar, and the plain forms the screens' lambdas call. */
object ScreenComposables {
    /**
     * A screen's scaffold: [topBar]'s bar (the title and button the screen inside sets) over [content], filling
     * [modifier].
     */
    fun ScreenScaffold(modifier: Modifier, topBar: TopBarStates, unused: Any?, content: ComposableLambda, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            Scaffold(modifier, topBar = { topBar.config?.let { ScreenTopBar(it, topBar.navigationType, topBar.onNavigate) } }) { padding ->
                Box(Modifier.padding(padding)) {
                    CompositionLocalProvider(LocalTopBarStates provides topBar) { content(currentComposer, 0) }
                }
            }
        }

    /**
     * A screen's top bar: [config]'s title and its button (none on a root screen, close on a modal, back on another),
     * which sends [onNavigate] a back request.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ScreenTopBar(config: TopBarConfig, navigationType: NavigationType, onNavigate: NavigationHandler?) {
        TopAppBar(title = { Text(config.title) }, navigationIcon = {
            if (config.showNavigation && navigationType != NavigationType.Root) {
                TextButton({ onNavigate?.handle(BackNavigationRequest) }) {
                    Text(stringResource(if (navigationType == NavigationType.Modal) R.string.close else R.string.back))
                }
            }
        })
    }

    fun SdkVersionsList(padding: PaddingValues, state: SdkVersionUIState, composer: Composer, changed: Int) =
        composeWith(composer, changed) { SdkVersionsListContent(padding, state) }

    fun SdkVersionRow(sdk: SdkVersion, composer: Composer, changed: Int) =
        composeWith(composer, changed) { SdkVersionRowContent(sdk) }

    /** A spinner while loading, then one row per SDK, each followed by a divider. */
    @Composable
    fun SdkVersionsListContent(padding: PaddingValues, state: SdkVersionUIState) {
        if (state.loading) {
            CircularProgressIndicator(Modifier.padding(padding).padding(16.dp))
            return
        }
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // Each row is ContentLambda kind 0: the SDK's row, then a divider.
            items(state.sdkVersions) { ContentLambda(0, it as SdkVersion)(this, currentComposer, 0) }
        }
    }

    /** The SDK's name over its version. */
    @Composable
    private fun SdkVersionRowContent(sdk: SdkVersion) {
        val colors = LocalColors.current
        val typography = LocalTypography.current
        Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            Text(sdk.name, style = typography.title, color = Color(colors.onBackground.toULong()))
            Text(sdk.version, style = typography.body2, color = Color(colors.onBackgroundVariant.toULong()))
        }
    }
}
