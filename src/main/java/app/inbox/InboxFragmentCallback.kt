/*
 * One callable that the inbox fragment uses for three jobs, chosen by the arity value given at
 * construction: showing the options popup for a notification, rendering the notification list or
 * its empty state, and opening a notification's detail screen. It reads the fragment's binding,
 * settings provider, color palette, navigator and item view model when it is called, not when it
 * is built, so the list case must run only while the fragment's view exists. The parameter's
 * expected type differs per case and is cast without a check, so a wrong type throws
 * ClassCastException.
 */
package app.inbox

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.conditions.PostAccessSyncCondition
import app.settings.ClampUtils
import app.graphics.ColorParser
import app.navigation.request.InboxDetailNavigationRequest
import app.nocontent.ContentData
import app.settings.NoNotificationsFontColor
import app.settings.NoNotificationsText
import app.settings.NoNotificationsTitle
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.R
import app.theme.AegColorRole
import com.synotec.source.feature.inbox.InboxFragment

class InboxFragmentCallback(fragment: InboxFragment, arity: Int) :
    (Any?) -> Unit {
    private val callbackdata: InboxFragment
    private val caseIndex: Int

    init {
        this.caseIndex = arity
        this.callbackdata = fragment
    }

    override fun invoke(param: Any?) {
        when (this.caseIndex) {
            // options menu anchored to the clicked view
            0 -> {
                val v = param as View
                val popupMenu = PopupMenu(v.context, v)
                popupMenu.menuInflater.inflate(
                    R.menu.menu_notification_options,
                    popupMenu.menu
                )

                // Menu item clicks are handled by PostAccessSyncCondition with case 4 and the
                // fragment.
                popupMenu.setOnMenuItemClickListener(
                    PostAccessSyncCondition(
                        4, callbackdata
                    )
                )

                // Popup menus hide item icons unless forced to show them.
                popupMenu.setForceShowIcon(true)
                popupMenu.show()
            }

            // renders the notification list or the empty state
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val notifications = param as List<InboxNotification>
                val binding = callbackdata.binding
                val adsProvider = callbackdata.adsProvider
                val aegColorPalette = callbackdata.aegColorPalette
                val defaultTitle = callbackdata.getString(R.string.no_notifications_title_default)
                val defaultText = callbackdata.getString(R.string.no_notifications_text_default)
                // Empty-state title and text come from settings and fall back to the string
                // resources when the setting is null.
                val title = ClampUtils.readSetting(adsProvider, NoNotificationsTitle, null) ?: defaultTitle
                val text = ClampUtils.readSetting(adsProvider, NoNotificationsText, null) ?: defaultText
                val fontColor = ClampUtils.readSetting(adsProvider, NoNotificationsFontColor, null)
                // The palette's COLOR02 is passed as the default together with the configured font
                // color.
                val color = ColorParser.parseOrDefault(
                    aegColorPalette.get(AegColorRole.COLOR02),
                    fontColor
                )
                // The flag passed here is whether the list is empty, so the empty-state view
                // follows the same list that is submitted to the adapter below.
                binding.empty.setContent(
                    ContentData(title, color, text, false),
                    notifications.isEmpty(),
                    null
                )
                // The adapter must be an InboxAdapter or the cast throws; submitList diffs the new
                // list against the current one.
                val inboxAdapter = callbackdata.binding.recyclerView.adapter as InboxAdapter
                inboxAdapter.submitList(notifications)
            }

            // opens the notification details
            else -> {
                val notification = param as InboxNotification
                // The detail screen always opens as Modal and carries the item currently held by
                // the item view model.
                callbackdata.navigator.navigate(
                    InboxDetailNavigationRequest(
                        notification = notification,
                        navigationType = NavigationType.Modal,
                        item = callbackdata.itemViewModel.item,
                    ),
                )
            }
        }
    }
}
