package analytics

/** Whether a screen opened or closed, under the name the menu screens import. */
typealias ScreenVisibility = analytics.events.PageAction
