package app.swipe

import com.synotec.core.features.navigation.types.InboxNotification
import com.zerobranch.layout.SwipeLayout
import timber.log.Timber

/** The swipe listener of an inbox row ([kind] 6): it logs its message's row opening (the delete uncovered) and closing. */
class InboxNotificationBinderAction(private val kind: Int, private val notification: InboxNotification) :
    SwipeLayout.SwipeActionsListener {
    override fun onOpen(direction: Int, isContinuous: Boolean) = Timber.d("Inbox row %s opened", notification.id)

    override fun onClose() = Timber.d("Inbox row %s closed", notification.id)
}
