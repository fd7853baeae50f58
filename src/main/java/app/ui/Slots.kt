package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalInspectionMode

/** A row's trailing control (a radio button, a switch), centred on its end. */
@Composable
fun TrailingSlot(content: @Composable () -> Unit) = Box(contentAlignment = Alignment.CenterEnd) { content() }

/** Whether the composable is drawn by a layout preview (the IDE's inspection mode) rather than the app. */
@Composable
fun isInPreview(): Boolean = LocalInspectionMode.current
