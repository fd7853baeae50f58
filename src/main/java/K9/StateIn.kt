package K9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The flow as a state held in [scope], [initialValue] until its first value. It is collected from the start, since its
 * owner (the checkout's view model) reads the value in its handlers whether or not a screen collects it.
 */
fun <T> Flow<T>.stateIn(scope: CoroutineScope, initialValue: T): StateFlow<T> = stateIn(scope, SharingStarted.Eagerly, initialValue)
