package app.flow

/** The first commit's other name (the item detail view model) for the two-flow combine. */
typealias CombinedFlow<A, B, R> = flows.CombinedFlow<A, B, R>
