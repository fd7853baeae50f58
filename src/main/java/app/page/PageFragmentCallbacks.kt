/*
 * Connects a PageFragment to web-view callbacks. A clicked link is opened as a BrowserDestination
 * through the fragment's navigator, and a completed activity result re-enables the toolbar's
 * action button.
 */
package app.page

import android.net.Uri
import androidx.activity.result.ActivityResult
import app.webview.ReminderSettings
import app.webview.LinkCallback
import com.synotec.source.feature.page.PageFragment
import app.navigation.request.BrowserDestination

class PageFragmentCallbacks(
    val fragment: PageFragment,
) : LinkCallback<ActivityResult>, ReminderSettings {

    override fun onLinkClicked(uri: Uri) {
        fragment.navigator.navigate(BrowserDestination(url = uri))
    }

    override fun onCompleted(result: ActivityResult) {
        fragment.binding.toolbar.setActionButtonEnabled(true)
    }

}
