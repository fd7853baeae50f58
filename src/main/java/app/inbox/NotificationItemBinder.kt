/*
 * A two-argument callable with two jobs chosen by a case index. Case 0 binds one inbox
 * notification into a row binding: its texts and colors, the unread dot, swipe-to-delete, and the
 * click handlers. Case 1 draws a Compose label row from a tint color, title, text and modifier,
 * with the composer as the first argument. The three Any fields hold different things per case
 * (fonts provider, delete action and open callback for case 0; title, text and modifier for case
 * 1). Each public constructor fixes the case, so the casts in invoke line up with what was stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.inbox

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.core.view.isVisible
import app.compose.LabelRows
import app.richcontent2.Painter as FontsProvider
import app.schedule.ui.ClickHandler
import app.swipe.InboxNotificationBinderAction
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.source.databinding.ItemNotificationInboxBinding

class NotificationItemBinder private constructor(
    private val caseIndex: Int,
    private val tintColor: Int,
    private val callbackdata: Any,
    private val inboxCallback: Any,
    private val contextKey: Any,
) : (Any?, Any?) -> Any {

    /**
     * The changed value is not stored; invoke always passes updateChangedFlags(1).
     */
    constructor(tintColor: Int, title: String, text: String, modifier: Modifier, changed: Int) :
        this(1, tintColor, title, text, modifier)

    constructor(
        fontsProvider: FontsProvider,
        tintColor: Int,
        deleteAction: (InboxNotification) -> Unit,
        openAction: InboxFragmentCallback,
    ) : this(0, tintColor, fontsProvider, deleteAction, openAction)

    override fun invoke(param1: Any?, param2: Any?): Any =
        when (caseIndex) {

            0 -> {
                val notification = param1 as InboxNotification
                val v = param2 as ItemNotificationInboxBinding
                val swipeLayout = v.swipe
                // Posted so that the row is laid out again after the swipe layout's current pass.
                swipeLayout.post { v.root.requestLayout() }

                FontsProvider.apply(callbackdata as FontsProvider, swipeLayout)
                v.title.text = notification.title
                v.subtitle.text = notification.subtitle
                v.content.text = notification.text
                v.sendTime.text = notification.sendTime
                v.title.setTextColor(notification.titleTextColor)
                v.subtitle.setTextColor(notification.titleTextColor)
                v.content.setTextColor(notification.titleTextColor)
                v.sendTime.setTextColor(notification.sendTimeTextColor)
                // Setting isVisible to false means GONE, so a blank subtitle takes no space.
                v.subtitle.isVisible = notification.subtitle.isNotBlank()
                // SRC_ATOP colors only the dot's opaque pixels with the tint.
                val porterDuffColorFilter = PorterDuffColorFilter(
                    tintColor, PorterDuff.Mode.SRC_ATOP
                )
                v.redDot.colorFilter =
                    porterDuffColorFilter
                // When all notifications are read the dot is GONE; otherwise a read row keeps the
                // dot's space as INVISIBLE and an unread row shows it. For example, areAllRead
                // false with read true gives INVISIBLE.
                v.redDot.visibility = if (!notification.areAllRead) {
                    if (notification.read) View.INVISIBLE else View.VISIBLE
                } else {
                    View.GONE
                }
                // The swipe layout's j is called only for rows where delete is enabled.
                if (notification.isDeleteEnabled) {
                    swipeLayout.j()
                }

                // Delete taps and row taps both go through ClickHandler, case 7 with the delete
                // action and case 8 with the open callback, and each carries this notification.
                v.deleteLayout.setOnClickListener(
                    ClickHandler(
                        7,
                        inboxCallback,
                        notification
                    )
                )
                v.inboxItem.setOnClickListener(
                    ClickHandler(
                        8,
                        contextKey,
                        notification
                    )
                )

                // Set again on every bind, with case 6 and this notification.
                swipeLayout.A =
                    InboxNotificationBinderAction(6, notification)
                Unit
            }

            else -> {
                val composer = param1 as Composer
                // The second argument is only cast, never used.
                param2 as Int
                LabelRows.labelRow(
                    tintColor,
                    callbackdata as String,
                    inboxCallback as String,
                    contextKey as Modifier,
                    composer,
                    updateChangedFlags(1),
                )
                Unit
            }

        }
}
