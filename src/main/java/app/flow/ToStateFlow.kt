package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The flow as a state flow started at once in [scope]. */
fun <T> Flow<T>.toStateFlow(scope: CoroutineScope, initial: T): StateFlow<T> = stateIn(scope, SharingStarted.Eagerly, initial)

/** [toStateFlow], under the name the item detail view model calls. */
fun <T> Flow<T>.stateInScope(scope: CoroutineScope, initial: T): StateFlow<T> = toStateFlow(scope, initial)
