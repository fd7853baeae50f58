package com.synotec.source.core.ui.nocontent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import content.NoContentMessage
import units.dpToPx

/** A screen's empty state: an icon (a disc in the message's icon colour), its title and message. */
class NoContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val icon = View(context)
    private val title = TextView(context)
    private val message = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon, LayoutParams(dpToPx(context, 48), dpToPx(context, 48)))
        addView(title)
        addView(message)
    }

    /** Shows [content] when [visible] (else hides the view); a retry action makes the view tappable. */
    fun setContent(content: NoContentMessage, visible: Boolean, onRetry: (() -> Unit)?) {
        icon.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(content.iconColor) }
        title.text = content.title
        message.text = content.message
        setOnClickListener(onRetry?.let { retry -> OnClickListener { retry() } })
        visibility = if (visible) VISIBLE else GONE
    }
}
