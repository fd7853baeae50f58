/*
 * Hosts a WebView in Compose with the client set once in the factory; each update call reloads the
 * markup with no base URL, so relative links don't resolve.
 */
package app.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Shows [html] in a WebView whose links go to [client]. */
@Composable
fun HtmlWebView(html: String, modifier: Modifier, client: WebViewClient) {
    AndroidView(
        factory = { WebView(it).apply { webViewClient = client } },
        modifier = modifier,
        update = { it.loadDataWithBaseURL(null, html, "text/html", "utf-8", null) },
    )
}
