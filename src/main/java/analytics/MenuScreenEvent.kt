package analytics

/** A menu screen's open/close page view, under the name the menu screens import. */
typealias MenuScreenEvent = analytics.events.ItemPageViewEvent
