package app.itemui

/** The first commit's name (in ReminderController) for the content items' queries. */
typealias ItemUiHelper = app.data.ItemQueries
