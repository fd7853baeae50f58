package app.push

import app.messages.InboxMessageEntity
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.synotec.core.features.navigation.types.InboxNotification
import com.synotec.source.core.db.user.UserDatabase
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The inbox: the AMP messages that arrived by push (kept in the user database) and the Marketing Cloud inbox
 * (when its SDK is ready), newest first.
 */
@Singleton
class PushRepository @Inject constructor(private val database: UserDatabase) {

    private val _notifications = MutableStateFlow<List<InboxMessageEntity>>(emptyList())
    val notifications: StateFlow<List<InboxMessageEntity>> = _notifications.asStateFlow()

    /** Stores a message that arrived by push and reloads the inbox. */
    suspend fun add(message: InboxMessageEntity) {
        database.ampMessageDao().insert(message)
        load()
    }

    /** Loads one at a time, so an older read never replaces a newer one. */
    private val loading = Mutex()

    /** Reads both inboxes. */
    suspend fun load() = loading.withLock {
        val stored = database.ampMessageDao().getAll()
        _notifications.value = (stored + marketingCloudMessages()).sortedByDescending { it.date ?: "" }
    }

    suspend fun refresh() = load()

    /** Marks the message [id] read. */
    suspend fun sync(id: String) {
        database.ampMessageDao().markRead(id)
        _notifications.update { list -> list.map { if (it.id == id) it.copy(data = true) else it } }
    }

    suspend fun remove(id: String) {
        database.ampMessageDao().delete(id)
        _notifications.update { list -> list.filterNot { it.id == id } }
    }

    private fun marketingCloudMessages(): List<InboxMessageEntity> {
        if (!MarketingCloudSdk.isReady()) return emptyList()
        var messages = emptyList<InboxMessageEntity>()
        MarketingCloudSdk.requestSdk { sdk ->
            messages = sdk.inboxMessageManager.messages.map {
                InboxMessageEntity(it.id, it.title ?: "", it.subtitle ?: "", it.alert, DATE_FORMAT.format(it.sendDateUtc),
                    it.url, it.read, InboxNotification.Type.SALESFORCE.name, "")
            }
        }
        return messages
    }

    companion object {
        /** The stored send-time format (a new one each time: pushes arrive on several threads). */
        val DATE_FORMAT get() = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
    }
}
