package app.state

import kotlinx.coroutines.flow.MutableStateFlow

/** Clears what waits to be shown. */
object Resettables {
    fun <T> reset(state: MutableStateFlow<T?>) {
        state.value = null
    }
}
