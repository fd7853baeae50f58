package webclient

import android.graphics.drawable.Drawable
import android.webkit.WebResourceRequest
import coil.imageLoader
import coil.request.ImageRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.webview.ReminderSettings
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** Builds the web client of a screen that shows an item's HTML (every link the user opens goes to the screen's callback), and loads a screen's web image. */
class LocalWebClientFactory @Inject constructor() {
    private var callback: ReminderSettings? = null

    fun bind(fragment: Fragment, item: Item, callback: ReminderSettings) {
        this.callback = callback
    }

    /** Loads the web image at [url] (none without one) for [context]'s screen and hands it to [onLoaded]. */
    fun createWebClient(context: Fragment, url: String?, onLoaded: (Drawable) -> Unit) {
        if (url.isNullOrBlank()) return
        context.requireContext().imageLoader.enqueue(
            ImageRequest.Builder(context.requireContext()).data(url).lifecycle(context).target { onLoaded(it) }.build())
    }

    fun createClient(): WebViewClient {
        val callback = requireNotNull(callback)
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                callback.onLinkClicked(request.url)
                return true
            }
        }
    }
}
