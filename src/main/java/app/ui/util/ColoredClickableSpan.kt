/*
 * Clickable span that runs its action on tap and draws its text in a fixed colour with no
 * underline.
 */
package app.ui.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColoredClickableSpan(
    private val color: Int,
    private val action: () -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }
}
