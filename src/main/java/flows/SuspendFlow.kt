package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A flow of the one value that [block] gives when it is collected. */
class SuspendFlow<T>(private val block: suspend () -> T) : Flow<T> by flow({ emit(block()) })
