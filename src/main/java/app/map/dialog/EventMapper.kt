package app.map.dialog

import androidx.compose.runtime.Composer
import content.composeWith

/** The map's dialogs. */
object EventMapper {
    /** The map's location dialog ([app.composables.EventMapper.show]) in the compiled form the sheet calls. */
    fun LocationDialog(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.composables.EventMapper.show(visible, onDismiss, onConfirm) }
}
