package app.util

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Clickable, with the theme's press indication only when [showIndication]. */
@Composable
fun Modifier.appClickable(showIndication: Boolean, onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = if (showIndication) LocalIndication.current else null, onClick = onClick)
