package app.data

/** The content database, as AppUtilities names it. */
typealias Database = database.AppDatabase
