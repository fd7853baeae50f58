package pages

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import content.composeWith
import pagemodel.PageModel

/** A page's content, in the compiled form its callers use. */
object PageComposables {
    /** The page's title over its text. */
    fun PageContent(page: PageModel, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Column {
            Text(page.title, style = AppTheme.typography.header, color = AppTheme.colors.textPrimary)
            Text(page.text, style = AppTheme.typography.body, color = AppTheme.colors.textSecondary)
        }
    }
}
