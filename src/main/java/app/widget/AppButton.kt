/*
 * Wraps Material 3's Button with a single Text label. The caller supplies the colours, the
 * disabled container colour, the shape and the modifier, and none of them has a default.
 */
package app.widget

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** The app's filled button. */
@Composable
fun AppButton(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier,
    disabledColor: Color,
    shape: Shape,
) {
    // The disabled content colour stays Material's default.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = textColor, disabledContainerColor = disabledColor),
    ) { Text(text) }
}
