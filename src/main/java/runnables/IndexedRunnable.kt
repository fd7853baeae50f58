package runnables

/** MultiCaseLambda's name (the weekend bar) for [tasks.IndexedRunnable]. */
typealias IndexedRunnable = tasks.IndexedRunnable
