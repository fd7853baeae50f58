package app.map.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import content.composeWith

/** The map's dialogs. */
object EventMapper {
    /** While [visible]: asks for the location; confirming opens the settings ([onConfirm]), else [onDismiss]. */
    fun LocationDialog(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            if (visible) AlertDialog(onDismiss, { TextButton(onConfirm) { Text("Settings") } },
                dismissButton = { TextButton(onDismiss) { Text("Not now") } }, text = { Text("Turn on location to see the places near you.") })
        }
}
