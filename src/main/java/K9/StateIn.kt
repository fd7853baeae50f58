package K9

import app.flow.toStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** [toStateFlow], under the name the checkout's view model calls. */
fun <T> Flow<T>.stateIn(scope: CoroutineScope, initialValue: T): StateFlow<T> = toStateFlow(scope, initialValue)
