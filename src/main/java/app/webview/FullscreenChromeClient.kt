/*
 * Swaps a page's full-screen view in and out. Showing one first hides any current one, then hides
 * the web view and adds the new view to fill the layout. Hiding removes it, restores the web view
 * and notifies the stored callback.
 */
package app.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Shows a page's full-screen view (a video) over [mainLayout] in place of [webView], and back. */
class FullscreenChromeClient(private val mainLayout: ViewGroup, private val webView: WebView) : WebChromeClient() {
    private var customView: View? = null
    private var callback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Clears any previous view first, so two never stack in the layout.
        onHideCustomView()
        customView = view
        this.callback = callback
        webView.visibility = View.GONE
        mainLayout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        mainLayout.removeView(view)
        webView.visibility = View.VISIBLE
        callback?.onCustomViewHidden()
        customView = null
        callback = null
    }
}
