package events

import analytics.events.AnalyticsEvent
import com.synotec.presents.data.model.Item

/** A screen's open or close action, as the image map logs it. */
typealias ScreenAction = analytics.events.PageAction

/** The [item]'s screen opened or closed (the image map's page view event: the item's id). */
data class ItemEvent(val item: Item, val action: ScreenAction) : AnalyticsEvent {
    override fun getName(): String = action.actionName
    override fun getParameters(): Map<String, String> = mapOf("amp_item_id" to item.id.toString())
}
