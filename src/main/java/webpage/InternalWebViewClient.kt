package webpage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import timber.log.Timber

/** The in-app browser's client: web links stay in the page, other schemes (mailto:, tel:...) open in their apps. */
class InternalWebViewClient(private val fragment: Fragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme == "http" || url.scheme == "https") return false
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (error: ActivityNotFoundException) {
            Timber.e(error)
        }
        return true
    }
}
