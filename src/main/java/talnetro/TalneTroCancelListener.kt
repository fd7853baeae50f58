package talnetro

import android.content.DialogInterface

/**
 * Dismisses the dialog whenever it is cancelled, for example by the back button or a touch outside
 * it.
 */
class TalneTroCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
