package app.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.KeywordNormalizer
import app.toolbar.ToolbarState
import app.notifications.NotificationHelper
import app.push.PushManager
import com.synotec.core.features.navigation.types.InboxNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.inbox.InboxNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The inbox's view model (Hilt's `InboxViewModel`): the messages, newest first, and their deletes. */
@HiltViewModel
internal class StartupViewModel @Inject constructor(
    val pushManager: InboxNotificationManager,
    val notificationHelper: NotificationHelper,
    adsProvider: KeywordNormalizer,
    val pinpointInteractor: PushManager,
) : ViewModel() {
    val state = MutableLiveData<Int>()
    /** The inbox's messages as shown, newest first (the collection in init hands them to the notification helper). */
    val notifications: LiveData<List<InboxNotification>> get() = notificationHelper.inboxMessages
    /**
     * The inbox toolbar's state, a constant one: no title of its own, so the screen's shows. The observer InboxFragment
     * sets on it, LambdaDispatcher kind 5, reads a ToolbarState; the ads settings are not read.
     */
    internal val adsLiveData: LiveData<ToolbarState> = MutableLiveData(ToolbarState(false, null, null, false))

    init {
        // Collects messages on IO until viewModelScope is cancelled when this view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { StartupInitJob(this@StartupViewModel).run() }
    }

    fun deleteNotification(notification: InboxNotification) {
        viewModelScope.launch(Dispatchers.IO) { pushManager.removeNotification(notification) }
    }

    fun markRead(notification: InboxNotification) = NotificationActionFunction(0, this)(notification)
}
