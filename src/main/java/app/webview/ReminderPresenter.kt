/*
 * A WebViewClient that keeps the item page from navigating: each link the page tries to open is
 * handed to the reminder settings instead. The other constructor values are only held as public
 * properties, and the code here reads none of them.
 */
package app.webview

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.flags.FeatureHelper
import app.hosts.KnownHostsDao
import app.providers.AppDomainSettingsProvider
import app.providers.ItemsProvider
import app.providers.TextImageProvider
import app.resources.ResourceHelper
import com.synotec.presents.data.model.Item
import theme.AegColorPalette

/** The web client ReminderController builds for an item's page: every link the user opens goes to [reminderSettings]. */
class ReminderPresenter(
    val appDomainSettings: AppDomainSettingsProvider,
    val colorsPalette: AegColorPalette,
    val knownHostsDao: KnownHostsDao,
    val resources: ResourceHelper,
    val itemsProvider: ItemsProvider,
    val featureHelper: FeatureHelper?,
    val context: Context,
    val item: Item,
    private val reminderSettings: ReminderSettings,
    val imageProvider: TextImageProvider,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        reminderSettings.onLinkClicked(request.url)
        // Returning true tells the WebView not to load the URL itself.
        return true
    }
}
