package com.synotec.maps.interactive.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import app.theme.AegThemeContent

/** Whether the screen is phone-sized (the map's list then spans the screen). */
val LocalMobilePlatform = staticCompositionLocalOf { true }

/** The app's theme for the map's Compose content: dark or light as the user chose ([selectedPersonalization], null: as the system is). */
@Composable
fun AegTheme(isMobilePlatform: Boolean, selectedPersonalization: Boolean?, content: @Composable () -> Unit) {
    val systemDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    AegThemeContent(selectedPersonalization ?: systemDark) {
        CompositionLocalProvider(LocalMobilePlatform provides isMobilePlatform, content = content)
    }
}
