package analytics

/** An item page's page-view event, under the name the congratulation screen imports. */
typealias PageItemEvent = analytics.events.ItemPageViewEvent
