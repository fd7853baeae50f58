package app.data

/** The content database, as the first commit's AppUtilities names it. */
typealias Database = database.AppDatabase
