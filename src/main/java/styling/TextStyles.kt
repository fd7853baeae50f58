package styling

import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.fontscale.FontsProvider
import app.theme.AegColorRole
import app.ui.util.applyTextStyle as applyStyle
import text.TextStyle
import theme.AegColorPalette

/** Sets [typeface] on the text view; a null typeface keeps its current font. */
fun TextView.applyTextStyle(typeface: Typeface?) {
    if (typeface != null) this.typeface = typeface
}

/** Sets [style]'s size and typeface on the text view; a null style keeps both. */
fun TextView.applyTextStyle(style: TextStyle?) = applyStyle(style)

/** Paints [dialog] in the palette's dialog colours and the app's font once it shows. */
class DialogShowListener(
    private val dialog: AlertDialog,
    private val fontsProvider: FontsProvider,
    private val palette: AegColorPalette,
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(palette[AegColorRole.DIALOG_BACKGROUND]))
        listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).mapNotNull { dialog.getButton(it) }.forEach {
            it.setTextColor(palette[AegColorRole.PRIMARY])
            it.applyTextStyle(fontsProvider.bold())
        }
        dialog.findViewById<TextView>(android.R.id.message)?.run {
            setTextColor(palette[AegColorRole.DIALOG_FONT])
            applyTextStyle(fontsProvider.regular())
        }
    }
}
