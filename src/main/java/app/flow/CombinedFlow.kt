package app.flow

/** The item detail view model's name for the two-flow combine. */
typealias CombinedFlow<A, B, R> = flows.CombinedFlow<A, B, R>
