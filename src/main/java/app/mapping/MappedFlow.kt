package app.mapping

import app.inbox.InboxNotificationManager
import app.schedule.ScheduleFlowCollector
import app.messages.InboxMessageEntity
import com.synotec.core.features.navigation.types.InboxNotification
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * [upstream] mapped for its [owner]; kind 1: the inbox's messages as the unread count's badge text of the top bar's inbox item,
 * kind 2: as the notifications the inbox shows.
 */
class MappedFlow(private val kind: Int, private val upstream: Flow<*>, private val owner: Any) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // The unread count, shown as the badge's text (ScheduleFlowCollector case 2).
            1 -> upstream.map { (it as List<*>).count { message -> !(message as InboxMessageEntity).data } }
                .collect(ScheduleFlowCollector(2, collector, owner))
            2 -> upstream.map { toNotifications(it as List<*>, (owner as InboxNotificationManager)) }.collect(collector)
            else -> throw IllegalArgumentException("No mapping $kind")
        }
    }

    private fun toNotifications(messages: List<*>, manager: InboxNotificationManager): List<InboxNotification> {
        val config = manager.uiConfig
        val entities = messages.map { it as InboxMessageEntity }
        val allRead = entities.all { it.data }
        return entities.map { m ->
            val sent = m.date?.let { runCatching { config.serverDateTimeUtil.inputFormat.parse(it) }.getOrNull() } ?: Date()
            InboxNotification(m.id, m.title, m.text, m.imageUrl, config.serverDateTimeUtil.format(sent), m.url,
                config.getTextColor(), config.aegColorPalette.getColor(app.theme.AegColorRole.ACCENT),
                config.aegColorPalette.getColor(app.theme.AegColorRole.Background), m.data, allRead, true,
                InboxNotification.Type.valueOf(m.type), m.expirationDate)
        }
    }
}
