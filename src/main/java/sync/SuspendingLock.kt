package sync

/** The coroutines' mutex, under the name the merged lambdas give it (LambdaDispatcher kind 2 unlocks it). */
typealias SuspendingLock = kotlinx.coroutines.sync.Mutex
