package app.map.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.LocalAppColors

/** A column's divider: a full-width line in the theme's onSecondary colour with 10dp above and below. */
object PaddedSurface : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as ColumnScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) != 16 || !composer.skipping) {
            // The divider, drawn with the composer handed in (Material's HorizontalDivider).
            @Suppress("UNCHECKED_CAST")
            (divider as (Composer, Int) -> Unit)(composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private val divider: @Composable () -> Unit = {
        val value = LocalAppColors
        HorizontalDivider(Modifier.fillMaxWidth().padding(vertical = 10.dp), color = value.current.onSecondary)
    }
}
