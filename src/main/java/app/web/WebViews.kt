package app.web

import android.webkit.WebView

/** Loads [url]; an empty one clears the page. */
fun WebView.loadUrlCompat(url: String) = loadUrl(url.ifEmpty { "about:blank" })
