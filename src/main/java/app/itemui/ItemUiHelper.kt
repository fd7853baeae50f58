package app.itemui

/** ReminderController's name for the content items' queries. */
typealias ItemUiHelper = app.data.ItemQueries
