package app.di

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.navigation.request.InboxDetailNavigationRequest
import app.navigation.request.ItemNavigationRequest
import app.util.AppHelpers
import bundles.bundleGetParcelable
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import compat.getParcelableWithoutEntries
import javax.inject.Inject
import splash.IntentPayload

/**
 * Reads what an intent the main activity receives asks to open: an `internal://<id>` link
 * ([INTERNAL_ITEM_URL_KEY]) opens that item, a push's inbox bundle ([INBOX_DETAILS]) its message.
 */
class IntentHandler @Inject constructor() {

    /** The requests [intent] carries, in that order; empty when it carries none. */
    fun handle(intent: Intent): IntentPayload = listOfNotNull(itemRequest(intent), inboxRequest(intent))

    private fun itemRequest(intent: Intent): ItemNavigationRequest? {
        val link = intent.getStringExtra(INTERNAL_ITEM_URL_KEY) ?: return null
        val id = AppHelpers.internalResourceId(link) ?: return null
        return ItemNavigationRequest(id, NavigationType.Modal, NavigationParams(Uri.parse(link)))
    }

    private fun inboxRequest(intent: Intent): InboxDetailNavigationRequest? {
        val bundle: Bundle = intent.getBundleExtra(INBOX_DETAILS) ?: return null
        bundle.classLoader = InboxNotification::class.java.classLoader
        val notification = bundleGetParcelable(bundle, "notification", InboxNotification::class.java) ?: return null
        val type = getParcelableWithoutEntries("navigationType", bundle) as NavigationType? ?: NavigationType.Modal
        return InboxDetailNavigationRequest(bundleGetParcelable(bundle, "item", Item::class.java), type, notification)
    }

    companion object {
        /** The intent extra holding an `internal://<id>` link to open. */
        const val INTERNAL_ITEM_URL_KEY = "INTERNAL_ITEM_URL_KEY"

        /** The intent extra holding a push message's inbox-detail arguments. */
        const val INBOX_DETAILS = "INBOX_DETAILS"
    }
}
