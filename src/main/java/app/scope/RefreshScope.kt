package app.scope

/** The coroutine scope a presents load runs in, and in which it hears of content refreshes. */
typealias RefreshScope = kotlinx.coroutines.CoroutineScope
