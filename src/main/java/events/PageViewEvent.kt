package events

/** An item page's page-view event, under the name the settings screen imports. */
typealias PageViewEvent = analytics.events.ItemPageViewEvent
