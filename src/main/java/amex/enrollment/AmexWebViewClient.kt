/*
 * Decides, for each navigation inside the Amex web view, whether to finish the flow, keep loading
 * in the web view or hand off to an outside browser. It reads the payment view model, binding and
 * navigator from the AmexFragment that owns it. The success-url check is made first, so a success
 * url that also matches a web-view prefix is treated as success.
 */
package amex.enrollment

import amex.config.AmexSchemaRedirectFlag
import amex.model.AmexError
import app.settings.ClampUtils
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.navigation.request.BrowserDestination
import app.reporting.ErrorReporter
import app.web.loadUrlCompat
import com.synotec.source.amex.AmexFragment
import com.synotec.source.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AmexWebViewClient(
    private val fragment: AmexFragment,
    private val extraHeaders: Map<String, String>
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives a null uri; Kotlin's toString then yields the text "null", which is
        // passed to the success check and the prefix check.
        val uri: Uri? = request?.run { url }
        Timber.d("Load web page $uri")
        val targetUri = fragment.paymentViewModel.resolveSuccessUrl(uri.toString())
        return when {
            targetUri != null -> {
                // we matched the success url
                fragment.binding.progressBar.hide()
                view?.loadUrlCompat("")

                val viewModel = fragment.paymentViewModel
                // The schema redirect setting is read here only to report an AmexError when it is
                // blank or absent, using gatingEnabled as the report flag.
                val schemaRedirect = ClampUtils.getSettingValue(viewModel.adspConfig, AmexSchemaRedirectFlag.INSTANCE, null)
                if (schemaRedirect.isNullOrBlank()) {
                    ErrorReporter.report(
                        AmexError("Property is empty or missing: schema redirect", 4),
                        viewModel.gatingEnabled
                    )
                }
                // handleRedirect runs on the IO dispatcher in GlobalScope, so this callback
                // returns at once without waiting for it, and the work is not cancelled when the
                // fragment goes away.
                GlobalScope.launch(Dispatchers.IO) {
                    viewModel.handleRedirect(targetUri)
                }
                false
            }
            // Returning true cancels the original navigation after loadUrl starts it again with
            // extra headers. The map sum lets extraHeaders win on a shared key: a request header
            // "A" to "1" plus an extra "A" to "2" sends "2".
            uri.matchesWebViewPrefix() -> {
                // keep loading inside the web view with the extra headers
                view?.loadUrl(uri.toString(), (request?.requestHeaders ?: emptyMap()) + extraHeaders)
                true
            }
            else -> {
                // A null uri opens nothing here but still returns true, so the web view does not
                // load it either.
                uri?.let {
                    fragment.navigator.navigate(BrowserDestination(it))
                }
                true
            }
        }
    }

    /**
     * Whether the url starts with one of the prefixes that are loaded inside the web view.
     */
    private fun Uri?.matchesWebViewPrefix(): Boolean {
        // The value holds the whole uri text, so each string resource is matched as a prefix of
        // the full url.
        val host = this.toString()
        return listOf(
            fragment.getString(R.string.firebase_gcm_scheme),
            fragment.getString(R.string.firebase_market_scheme),
            fragment.getString(R.string.firebase_android_scheme),
            fragment.getString(R.string.firebase_intent_scheme)
        ).any {
            host.startsWith(it)
        }
    }
}
