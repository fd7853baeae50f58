/*
 * Stand-in for Shopify's checkout-sheet-kit (not served): a plain sheet (CheckoutDialog) over a WebView of the
 * cart's checkout URL. The checkout page's own URLs report the lifecycle to the event processor: reaching
 * `.../thank_you` completes the checkout, `.../failed` fails it; a link to another host is a link click; closing
 * the sheet cancels. Only the members the app calls.
 */
package com.shopify.checkoutsheetkit

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent
import com.shopify.checkoutsheetkit.pixelevents.PixelEvent

/** A failed checkout. */
open class CheckoutException(message: String) : Exception(message)

/** Receives the checkout's events; the defaults open clicked links outside the app and ignore the rest. */
open class DefaultCheckoutEventProcessor(private val activity: ComponentActivity) {
    open fun onCheckoutCompleted(checkoutCompletedEvent: CheckoutCompletedEvent) {}
    open fun onCheckoutFailed(error: CheckoutException) {}
    open fun onCheckoutCanceled() {}
    open fun onCheckoutLinkClicked(uri: Uri) = activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    open fun onWebPixelEvent(event: PixelEvent) {}
}

/** The checkout page, reporting its lifecycle from the URLs it reaches. */
class CheckoutWebView(activity: ComponentActivity, private val processor: DefaultCheckoutEventProcessor) : WebView(activity) {
    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                val checkout = Uri.parse(view.url ?: return false)
                if (url.host != checkout.host || url.port != checkout.port) return true.also { processor.onCheckoutLinkClicked(url) }
                when (url.lastPathSegment) {
                    "thank_you" -> processor.onCheckoutCompleted(CheckoutCompletedEvent(url.getQueryParameter("order")))
                    "failed" -> processor.onCheckoutFailed(CheckoutException("Checkout failed"))
                    else -> return false
                }
                return true
            }
        }
    }
}

/** The checkout sheet for [checkoutUrl]. */
class CheckoutDialog(activity: ComponentActivity, checkoutUrl: String, processor: DefaultCheckoutEventProcessor) : Dialog(activity) {
    val webView = CheckoutWebView(activity, processor)

    init {
        setContentView(webView)
        setOnCancelListener { processor.onCheckoutCanceled() }
        webView.loadUrl(checkoutUrl)
    }
}
