package webclient

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.Navigator
import app.navigation.request.BrowserDestination
import app.webview.ReminderSettings
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** Builds the web client of a screen that shows an item's HTML: every link the user opens goes to the screen's callback. */
class LocalWebClientFactory @Inject constructor(private val navigator: Navigator) {
    private var callback: ReminderSettings? = null

    fun bind(fragment: Fragment, item: Item, callback: ReminderSettings) {
        this.callback = callback
    }

    /**
     * Joins a menu screen's web tiles: their links open as the app routes links (`internal://<id>` the item), and
     * [onReload] loads the screen's content again each time it comes back to the front after leaving it.
     */
    fun attach(fragment: Fragment, item: Item, onReload: () -> Unit) {
        bind(fragment, item, object : ReminderSettings {
            override fun onLinkClicked(uri: Uri) = navigator.navigate(BrowserDestination(uri))
        })
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var left = false
            override fun onStop(owner: LifecycleOwner) { left = true }
            override fun onStart(owner: LifecycleOwner) { if (left) onReload() }
        })
    }

    /** The client the web tiles of an [attach]ed screen share. */
    fun create(): WebViewClient = createClient()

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
