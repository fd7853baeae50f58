package ui

import android.view.View

/** Shows and hides views. */
object Visibility {
    /** [view] shown, or gone (taking no room). */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
