package app.providers

/** The first commit's name (in ReminderController) for the views' painter; its ItemsProvider is the content's [app.data.ItemQueries]. */
typealias TextImageProvider = app.richcontent2.Painter
