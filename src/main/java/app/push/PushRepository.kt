package app.push

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The push inbox: the messages that arrived by push, newest first. */
@Singleton
class PushRepository @Inject constructor() {
    data class Message(val id: String, val title: String, val body: String, val receivedAt: Long)

    private val _notifications = MutableStateFlow<List<Message>>(emptyList())
    val notifications: StateFlow<List<Message>> = _notifications.asStateFlow()

    /** Adds [message], replacing an earlier one with the same id. */
    fun add(message: Message) {
        _notifications.update { listOf(message) + it.filterNot { old -> old.id == message.id } }
    }

    /** Puts the inbox back in order: one message per id, newest first. */
    suspend fun refresh() {
        _notifications.update { list -> list.distinctBy { it.id }.sortedByDescending { it.receivedAt } }
    }
}
