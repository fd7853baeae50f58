package sync

/** The coroutines' mutex; LambdaDispatcher kind 2 unlocks it. */
typealias SuspendingLock = kotlinx.coroutines.sync.Mutex
