package app.webview.bridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.presents.home.ItemsViewModel
import app.reminder.calendarInsertIntent

/** The event page's script bridge (`window.Android`): its favourite and reminder buttons. */
class WebJsInterface(private val viewModel: ItemsViewModel, private val webView: WebView) {
    @JavascriptInterface
    fun setFavorite(itemId: Int, favorite: Boolean) {
        viewModel.setFavorite(itemId, favorite)
    }

    /** Opens the calendar's new-entry screen for the listed event [eventId]. */
    @JavascriptInterface
    fun addReminder(eventId: Int) {
        val event = viewModel.items.firstOrNull { it.event.eventId == eventId }?.event ?: return
        webView.post { webView.context.startActivity(calendarInsertIntent(event)) }
    }
}
