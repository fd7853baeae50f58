package utils

import android.view.View

object ItemUtils {
    /** Makes [view] take no touches or focus (content shown, not used). */
    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
        view.isClickable = false
        view.isFocusable = false
    }
}
