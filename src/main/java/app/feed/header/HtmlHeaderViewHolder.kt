/*
 * Binds an HTML header card. The shared painter styles the root, then the item shows either its
 * title as plain text or its content in a transparent, scroll-bar-free WebView. The close button
 * appears only when dismissal is allowed, and the card height is set from the item.
 */
package app.feed.header

import android.graphics.Color
import android.view.View
import app.feed.holders.HeaderViewHolder
import units.dpToPx as toPixels
import app.callbacks.Callback2
import app.header.items.HeaderHtmlItem
import app.richcontent2.Painter
import app.web.disableZoom
import app.web.makeTransparent
import app.web.updUserContent
import android.webkit.WebViewClient as ItemWebViewClient
import com.synotec.source.databinding.ItemHeaderHtmlBinding

internal class HtmlHeaderViewHolder(private val binding: ItemHeaderHtmlBinding) :
    HeaderViewHolder(binding.root) {
    companion object {
        private const val VISIBLE_VALUE = View.VISIBLE
    }

    fun bind(
        headerHtmlItem: HeaderHtmlItem,
        paletteViewPainter: Painter,
        localWebClient: ItemWebViewClient,
        callback: Callback2
    ) = with(binding) {
        paletteViewPainter.paint(root)

        // A null or blank content falls back to the title text, so the WebView setup and content
        // load are skipped entirely.
        if (headerHtmlItem.content.isNullOrBlank()) {
            tvTitle.text = headerHtmlItem.title
        } else {
            with(webView) {
                makeTransparent()
                with(settings) { disableZoom(false) }
                webViewClient = localWebClient
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
                setBackgroundColor(Color.TRANSPARENT)
                headerHtmlItem.content.let { content -> updUserContent(content) }
            }
        }

        with(tvClose) {
            visibility = if (headerHtmlItem.isDismissAllowed) VISIBLE_VALUE else View.GONE
            // The click listener is attached only when dismissal is allowed, and a tap hands the
            // item back through callback.dismissHeader.
            if (headerHtmlItem.isDismissAllowed) {
                setOnClickListener {
                    callback.dismissHeader(headerHtmlItem)
                }
            }
        }

        with(root) {
            // headerHtmlItem.height is in dp and is converted to pixels for the current display
            // density.
            layoutParams.height = context.toPixels(headerHtmlItem.height)
            clipToOutline = true
        }
    }
}
