package app.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A row of a label and its value, the value in bold when [highlighted]. */
object InfoRow {
    @Composable
    @JvmStatic
    fun show(label: String, value: String, highlighted: Boolean) = Row {
        Text(label)
        Spacer(Modifier.width(8.dp))
        Text(value, fontWeight = if (highlighted) FontWeight.Bold else null)
    }
}
