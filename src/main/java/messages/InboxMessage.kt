package messages

import com.synotec.core.features.navigation.types.InboxNotification
import java.util.Date

/**
 * An inbox message as the inbox list maps it (ScheduleFlowCollector case 3), under its callers' field names,
 * each in the place of the [InboxNotification] field it fills: [content] its id, [imageUrl] its title, [linkUrl] its
 * subtitle, [mediaType] its text, [uuid] its link, [carouselPosition] its call-to-action text; [topic] the topic it
 * was sent to (`Topics-<name>`).
 */
data class InboxMessage(
    val content: String,
    val imageUrl: String,
    val linkUrl: String,
    val mediaType: String,
    val sentDate: Date?,
    val uuid: String?,
    val type: InboxNotification.Type,
    val carouselPosition: String,
    val viewed: Boolean,
    val deleted: Boolean,
    val topic: String,
)
