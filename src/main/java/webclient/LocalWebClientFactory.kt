package webclient

import android.net.Uri
import android.webkit.WebResourceError
import android.graphics.drawable.Drawable
import android.webkit.WebResourceRequest
import coil.imageLoader
import coil.request.ImageRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.navigation.Navigator
import app.navigation.request.BrowserDestination
import app.webview.ReminderSettings
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** Builds the web client of a screen that shows an item's HTML (every link the user opens goes to the screen's callback), and loads a screen's web image. */
class LocalWebClientFactory @Inject constructor(private val navigator: Navigator) {
    private var callback: ReminderSettings? = null
    private var reload: (() -> Unit)? = null

    fun bind(fragment: Fragment, item: Item, callback: ReminderSettings) {
        this.callback = callback
    }

    /**
     * For a screen whose pages only link on: links go through the navigator (`internal://<id>` opens that item), and a
     * page that fails to load has the screen [reload] its content.
     */
    fun attach(fragment: Fragment, item: Item, reload: () -> Unit) {
        bind(fragment, item, object : ReminderSettings {
            override fun onLinkClicked(uri: Uri) = navigator.navigate(BrowserDestination(uri))
        })
        this.reload = reload
    }

    /** The client the web tiles of an [attach]ed screen share. */
    fun create(): WebViewClient = createClient()

    /** Opens [uri] as a link the user followed in the screen's pages. */
    fun openLink(uri: Uri) = requireNotNull(callback).onLinkClicked(uri)

    /** Loads the web image at [url] (none without one) for [context]'s screen and hands it to [onLoaded]. */
    fun createWebClient(context: Fragment, url: String?, onLoaded: (Drawable) -> Unit) {
        if (url.isNullOrBlank()) return
        context.requireContext().imageLoader.enqueue(
            ImageRequest.Builder(context.requireContext()).data(url).lifecycle(context).target { onLoaded(it) }.build())
    }

    fun createClient(): WebViewClient {
        val callback = requireNotNull(callback)
        val reload = reload
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                callback.onLinkClicked(request.url)
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) reload?.invoke()
            }
        }
    }
}
