package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.webview.ReminderSettings
import com.synotec.presents.data.model.Item
import javax.inject.Inject

/** Builds the web client of a screen that shows an item's HTML: every link the user opens goes to the screen's callback. */
class LocalWebClientFactory @Inject constructor() {
    private var callback: ReminderSettings? = null

    fun bind(fragment: Fragment, item: Item, callback: ReminderSettings) {
        this.callback = callback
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
