package app.nocontent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** What an empty screen says: its [title] and [text] in [color]; [hasAction] whether it offers a retry. */
data class ContentData(val title: String, val color: Int, val text: String, val hasAction: Boolean)

/** A screen's empty state: a title over a text, shown while there is nothing to list. */
class NoContentView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val title = TextView(context).apply { textSize = 18f; gravity = Gravity.CENTER }
    val text = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(title)
        addView(text)
    }

    /** Shows [data] when [visible]; a click runs [onClick] when the data offers an action. */
    fun setContent(data: ContentData, visible: Boolean, onClick: (() -> Unit)?) {
        title.text = data.title
        text.text = data.text
        title.setTextColor(data.color)
        text.setTextColor(data.color)
        setOnClickListener(if (data.hasAction && onClick != null) OnClickListener { onClick() } else null)
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
