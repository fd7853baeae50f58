package app.database.queries

/** The LastUpdateTable queries, under the name `CompositeHandler`'s kind-29 constructor uses. */
typealias UpdateTableQueries = sql.LastUpdateTableQueries
