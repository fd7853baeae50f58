package database

/** The content database, by the name its users give it. */
typealias AppDatabase = sql.AppDatabaseImpl
