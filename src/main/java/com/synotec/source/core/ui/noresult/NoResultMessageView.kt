/*
 * Frame layout that holds the no-result message layout; noResultMessage and noResult both return
 * the same binding.
 */
package com.synotec.source.core.ui.noresult

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synotec.source.R
import com.synotec.source.databinding.ViewNoResultMessageBinding

class NoResultMessageView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * The layout is inflated unattached and then added by hand, so the binding wraps the inflated
     * root rather than this frame.
     */
    internal val binding = LayoutInflater.from(context).inflate(R.layout.view_no_result_message, this, false).run {
        addView(this)
        ViewNoResultMessageBinding.bind(this)
    }

    /** The schedule collectors' name for the message's views. */
    val noResultMessage: ViewNoResultMessageBinding get() = binding
    val noResult: ViewNoResultMessageBinding get() = binding
}
