package events

import analytics.events.AnalyticsEvent

/** A screen's open or close action, as the image map logs it. */
typealias ScreenAction = analytics.events.PageAction

/** The item [itemId]'s screen opened or closed (the page view event of a screen that has only the item's id). */
data class ItemEvent(val itemId: Int, val action: ScreenAction) : AnalyticsEvent {
    override fun getName(): String = action.actionName
    override fun getParameters(): Map<String, String> = mapOf("amp_item_id" to itemId.toString())
}
