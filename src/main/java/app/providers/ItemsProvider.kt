package app.providers

/** ReminderController's name for the views' painter; its ItemsProvider is the content's [app.data.ItemQueries]. */
typealias TextImageProvider = app.richcontent2.Painter
