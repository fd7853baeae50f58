package app.startup

import kotlinx.coroutines.flow.MutableSharedFlow

/** A view model that runs scoped actions and hands config values to its [events] (`ConfigFlowCollector`). */
interface ScopedActionHost {
    val events: MutableSharedFlow<Any?>
}
