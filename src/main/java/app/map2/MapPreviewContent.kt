/*
 * Snackbar body for GoogleMapScreen: shows only the message text, with 30 dp of padding below it.
 */
package app.map2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.itemui.SharedHelpers

@Composable
fun MapPreviewContent(data: SnackbarData) {
    SharedHelpers.showTextBlock(
        text = data.visuals.message,
        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 30.dp)
    )
}
