package inboxdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutines.DispatcherProvider
import app.inbox.InboxNotificationManager
import com.synotec.core.features.navigation.types.InboxNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The inbox detail: marks the opened message read and counts the messages still unread (the inbox tab's badge). */
@HiltViewModel
class InboxDetailViewModel @Inject constructor(
    private val manager: InboxNotificationManager,
    val dispatchers: DispatcherProvider,
) : ViewModel() {
    val loadUnreadMessages = MutableLiveData<Int>()
    val markAsReadError = MutableLiveData<Throwable>()
    /** The two loads run one after the other (both rewrite the inbox's list). */
    private val lock = Mutex()

    /** Marks [notification] read (in the user database and, for a Marketing Cloud message, in its inbox). */
    suspend fun load(notification: InboxNotification) = lock.withLock {
        try {
            manager.syncNotification(notification)
        } catch (e: Exception) {
            markAsReadError.postValue(e)
        }
    }

    /** The unread count once [notification] is read. */
    suspend fun loadDetails(notification: InboxNotification) = lock.withLock {
        manager.pushRepository.load()
        loadUnreadMessages.postValue(manager.pushRepository.notifications.value.count { !it.data && it.id != notification.id })
    }
}
