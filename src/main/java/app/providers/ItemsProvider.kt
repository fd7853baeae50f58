package app.providers

/** The first commit's names (in ReminderController) for the content items' queries and the views' painter. */
typealias ItemsProvider = app.data.ItemQueries
typealias TextImageProvider = app.richcontent2.Painter
