package app.inbox

import com.synotec.core.features.navigation.types.InboxNotification

/** A value the push manager's flow gives ([InboxNotificationManager.observeMessages]): the inbox's notifications. */
@Suppress("UNCHECKED_CAST")
internal fun Any?.payErrors(): List<InboxNotification> = this as List<InboxNotification>
