/*
 * Constraint layout that inflates the download/share button layout into itself and keeps the
 * resulting binding.
 */
package com.synotec.source.core.ui.searchBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.synotec.source.R
import com.synotec.source.databinding.ViewDownloadShareButtonBinding

class DownloadScheduleButton(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * When a root is given, inflate attaches the layout and returns this view, so the binding is
     * bound to this layout itself.
     */
    internal val binding = LayoutInflater.from(context).inflate(R.layout.view_download_share_button, this).run {
        ViewDownloadShareButtonBinding.bind(this)
    }
}
