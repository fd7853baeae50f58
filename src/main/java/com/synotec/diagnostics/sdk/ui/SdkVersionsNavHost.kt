package com.synotec.diagnostics.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.Navigator
import app.theme.LocalColors
import diagnostics.sdk.ui.ContentLambda
import diagnostics.sdk.ui.SdkVersionUIState
import kotlinx.coroutines.flow.StateFlow

/**
 * The SDK versions flow. It has one screen, the SDK list, so it shows it directly (navigation-compose's NavHost
 * needs navigationevent-compose built for Compose 1.11). The app's [navigator] is handed in for leaving the flow;
 * the list itself has no links.
 */
@Composable
fun SdkVersionsNavHost(navigator: Navigator, sdkVersionsData: StateFlow<SdkVersionUIState>) {
    val state = sdkVersionsData.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize().background(Color(LocalColors.current.background.toULong()))) {
        // The list in the screen's padding: ContentLambda kind 1 over the state.
        ContentLambda(1, state)(PaddingValues(), currentComposer, 0)
    }
}
