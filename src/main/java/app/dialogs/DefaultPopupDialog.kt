/*
 * Builds and shows a Material popup from an inflated layout that PopupBindingSetup fills, with its
 * close icon tinted from the palette and Painter applied before it appears. The two shorter
 * methods forward into the full showDefaultPopup and use no-op callbacks where they give none.
 */
package app.dialogs

import android.content.res.ColorStateList
import androidx.appcompat.app.AppCompatActivity
import app.theme.ColorPalette
import app.theme.ColorRole
import app.richcontent2.Painter
import com.synotec.presents.ui.popup.PopupBindingSetup
import com.synotec.source.R
import com.synotec.source.databinding.DialogDefaultPopupBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DefaultPopupDialog(
    private val context: AppCompatActivity,
    private val colorPalette: ColorPalette,
    private val viewHelper: Painter
) {

    /** [showDefaultPopup] under the argument names the image saver gives: [message] and the one button's text and action. */
    fun showDefaultPopup(title: String, message: String, positiveButtonText: String, positiveButtonClicked: () -> Unit) =
        showDefaultPopup(title, message, positiveButtonText, onFirstButtonClick = positiveButtonClicked)

    /** A popup of [title] and [message] with a [button] that closes it. */
    fun showDialog(title: String, message: String, button: String) = showDefaultPopup(title, message, button, {}, {}, null)

    /**
     * The dialog is not cancelable, so back presses and outside touches leave it open and only the
     * two buttons close it.
     */
    @Suppress("LongParameterList")
    fun showDefaultPopup(
        title: String,
        description: String,
        button: String,
        onFirstButtonClick: () -> Unit = {},
        onSecondButtonClick: () -> Unit = {},
        imageResId: Int? = null
    ) {

        val setup = PopupBindingSetup(title, button, description, imageResId, this, 2)
        // Inflated with no parent, since the dialog builder takes the view as its content.
        val popupBinding = DialogDefaultPopupBinding
            .bind(context.layoutInflater.inflate(R.layout.dialog_default_popup, null, false))
        // Applied right after inflation, so the texts and any image are set before the view joins
        // the dialog.
        setup.invoke(popupBinding)

        val dialog = MaterialAlertDialogBuilder(context, R.style.CustomMaterialAlertDialog)
            .setView(popupBinding.root)
            .setCancelable(false)
            .create()

        // Dismissing first means the popup is already closing when the callback runs, even if that
        // callback opens another popup.
        popupBinding.yesButton.setOnClickListener {
            dialog.dismiss()
            onFirstButtonClick()
        }
        popupBinding.closeButton.setOnClickListener {
            dialog.dismiss()
            onSecondButtonClick()
        }

        popupBinding.closeButton.imageTintList =
            ColorStateList.valueOf(colorPalette.getColor(ColorRole.ICON))
        viewHelper.applyTo(popupBinding.root)

        dialog.show()
    }
}
