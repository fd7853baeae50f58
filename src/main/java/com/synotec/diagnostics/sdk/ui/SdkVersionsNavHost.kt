package com.synotec.diagnostics.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.Navigator
import app.theme.LocalColors
import composables.ScreenComposables
import diagnostics.sdk.ui.SdkVersionUIState
import kotlinx.coroutines.flow.StateFlow

/**
 * The SDK versions flow. It has one screen, the SDK list, so it shows it directly (navigation-compose's NavHost
 * needs navigationevent-compose built for Compose 1.11). The app's [navigator] is handed in for leaving the flow;
 * the list itself has no links.
 */
@Composable
fun SdkVersionsNavHost(navigator: Navigator, sdkVersionsData: StateFlow<SdkVersionUIState>) {
    val state by sdkVersionsData.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxSize().background(Color(LocalColors.current.background.toULong()))) {
        ScreenComposables.SdkVersionsListContent(PaddingValues(), state)
    }
}
