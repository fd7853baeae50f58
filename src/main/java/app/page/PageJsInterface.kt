package app.page

import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The page's script bridge (`window.Android`): its favourite buttons mark items through [viewModel]. */
class PageJsInterface(private val viewModel: PageViewModel, private val webView: WebView) {
    @JavascriptInterface
    fun setFavorite(itemId: Int, favorite: Boolean) {
        viewModel.setFavorite(itemId, favorite)
    }
}
