package labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import content.composeWith

/** A label, in the compiled form its callers use. */
object LabelComposables {
    fun Label(text: String, composer: Composer, changed: Int) =
        composeWith(composer, changed) { Text(text, style = AppTheme.typography.label, color = AppTheme.colors.textPrimary) }
}
