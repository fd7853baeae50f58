package runnables

/** The first commit's other name (MultiCaseLambda's weekend bar) for the merged [tasks.IndexedRunnable]. */
typealias IndexedRunnable = tasks.IndexedRunnable
