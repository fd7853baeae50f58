package model

/** A screen's page-view event and its action, under the names the Amex screen imports. */
typealias ScreenEvent = analytics.events.ItemPageViewEvent
typealias ScreenAction = analytics.events.PageAction
