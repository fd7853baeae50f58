package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** Label rows in the compiled form of a composable: the caller hands in its [Composer] and change flags. */
object LabelRows {
    /** A label: [title] in bold over [text], both in [tintColor]. */
    fun labelRow(tintColor: Int, title: String, text: String, modifier: Modifier, composer: Composer, changed: Int) {
        val row: @Composable () -> Unit = {
            Column(modifier) {
                Text(title, color = Color(tintColor), fontWeight = FontWeight.Bold)
                Text(text, color = Color(tintColor))
            }
        }
        // A composable lambda is compiled to a function of the composer and the change flags.
        @Suppress("UNCHECKED_CAST")
        (row as (Composer, Int) -> Unit)(composer, changed)
    }
}
