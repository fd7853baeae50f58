package app.composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The map's location dialog: shown while [visible], it asks for the location the "near me" places need. */
object EventMapper {
    @Composable
    @JvmStatic
    fun show(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        if (!visible) return
        AlertDialog(onDismiss, { TextButton(onConfirm) { Text("Allow") } }, dismissButton = { TextButton(onDismiss) { Text("Not now") } },
            text = { Text("Places near you need your location.") })
    }
}
