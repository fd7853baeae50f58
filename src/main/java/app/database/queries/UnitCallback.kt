package app.database.queries

/** A callback with no arguments. */
typealias UnitCallback = () -> Unit
