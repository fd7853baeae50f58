/*
 * Builds a vertical error view in code, with the title above the message, and fills it from an
 * ErrorMessage through bind.
 */
package errorview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/** A screen's error: a title and a message, shown by [bind]. */
class ErrorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val message = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(message)
    }

    /**
     * The whole view shows only when show is true. The message line also needs error.showMessage.
     * The background takes error.color, and both lines use the same font.
     */
    fun bind(error: ErrorMessage, show: Boolean, font: Typeface?) {
        title.text = error.title
        message.text = error.message
        setBackgroundColor(error.color)
        message.isVisible = error.showMessage
        title.typeface = font
        message.typeface = font
        isVisible = show
    }
}
