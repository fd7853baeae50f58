package app.web

import android.webkit.WebView

/** Loads [url]; an empty one clears the page. */
fun WebView.loadUrlCompat(url: String) = loadUrl(url.ifEmpty { "about:blank" })

/** Lets the page behind [this] web view show through. */
fun WebView.makeTransparent() = setBackgroundColor(android.graphics.Color.TRANSPARENT)

/** Turns pinch zoom on or off; the zoom buttons never show. */
fun android.webkit.WebSettings.disableZoom(enabled: Boolean) {
    setSupportZoom(enabled)
    builtInZoomControls = enabled
    displayZoomControls = false
}

/** Shows the item's HTML [content] (relative links resolve against nothing). */
fun WebView.updUserContent(content: String) = loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
