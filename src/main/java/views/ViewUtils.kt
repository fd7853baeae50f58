package views

import android.view.View

object ViewUtils {
    /** Plays the haptic feedback [constant] (a `HapticFeedbackConstants` value) on [view]. */
    @JvmStatic
    fun dispatch(view: View, constant: Int) {
        view.performHapticFeedback(constant)
    }
}
