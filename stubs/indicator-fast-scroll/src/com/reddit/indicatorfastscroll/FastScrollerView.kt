/* Stand-in for reddit's indicator-fast-scroll (not served): a column of the list's section letters; tapping one scrolls
 * the list to the first row of that letter. Only the members the app calls. */
package com.reddit.indicatorfastscroll

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** What the scroller shows for a row's section. */
sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}

class FastScrollerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var textColor: ColorStateList? = null
    var iconColor: ColorStateList? = null
    var iconSize: Int = 0
    var textAppearanceRes: Int = 0
    var textPadding: Float = 0f
    private var letters: Map<String, Int> = emptyMap()

    init {
        orientation = VERTICAL
    }

    /** The letters shown, each with the position of its first row. */
    val indicators: Map<String, Int> get() = letters

    /** Shows the sections [getItemIndicator] gives for [recyclerView]'s rows, again after every layout of the list. */
    fun setupWithRecyclerView(recyclerView: RecyclerView, getItemIndicator: (Int) -> FastScrollItemIndicator?) {
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val found = LinkedHashMap<String, Int>()
            for (position in 0 until (recyclerView.adapter?.itemCount ?: 0)) {
                (getItemIndicator(position) as? FastScrollItemIndicator.Text)?.let { found.putIfAbsent(it.text, position) }
            }
            if (found != letters) post { show(found, recyclerView) }
        }
    }

    private fun show(found: Map<String, Int>, recyclerView: RecyclerView) {
        letters = found
        removeAllViews()
        found.forEach { (letter, position) ->
            addView(TextView(context).apply {
                text = letter
                if (textAppearanceRes != 0) setTextAppearance(textAppearanceRes)
                textColor?.let(::setTextColor)
                setPadding(textPadding.toInt(), textPadding.toInt(), textPadding.toInt(), textPadding.toInt())
                setOnClickListener { scrollTo(recyclerView, position) }
            })
        }
    }

    private fun scrollTo(recyclerView: RecyclerView, position: Int) {
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) manager.scrollToPositionWithOffset(position, 0) else recyclerView.scrollToPosition(position)
    }
}
