package app.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.NotificationHelper
import app.inbox.InboxNotificationManager
import com.synotec.core.features.navigation.types.InboxNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The inbox's view model (Hilt's `InboxViewModel`): the messages, newest first, and their deletes. */
@HiltViewModel
internal class StartupViewModel @Inject constructor(
    val pushManager: InboxNotificationManager,
    val notificationHelper: NotificationHelper,
) : ViewModel() {
    val state = MutableLiveData<Int>()
    // (The ads banner's settings, adsLiveData, stay out: no ads view in the inbox of this build.)
    /** The inbox's messages as shown, newest first. */
    val notifications = MutableLiveData<List<InboxNotification>>()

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
