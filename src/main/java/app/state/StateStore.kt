package app.state

import kotlinx.coroutines.flow.Flow

/** Holds a screen's [state]; `StateFlowCollector` runs its action on each new state. */
interface StateStore {
    val state: Flow<Any?>
}
