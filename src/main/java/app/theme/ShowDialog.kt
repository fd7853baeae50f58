package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** Shows [content] in a dialog until it is dismissed (back, or a tap outside when [dismissOnClickOutside]). */
@Composable
fun showDialog(dismissOnClickOutside: Boolean, content: @Composable () -> Unit) {
    var shown by remember { mutableStateOf(true) }
    if (shown) Dialog({ shown = false }, DialogProperties(dismissOnClickOutside = dismissOnClickOutside), content)
}
