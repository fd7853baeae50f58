package analyticsevents

/** A screen's open/close page view and its action, under the names the topic screen imports. */
typealias ScreenEvent = analytics.events.ItemPageViewEvent
typealias ScreenAction = analytics.events.PageAction
