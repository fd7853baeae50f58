package selection

import kotlinx.coroutines.flow.StateFlow

/** A selection: all [items] and those [excluded] from it. */
class Entity(val items: StateFlow<List<Any?>>, val excluded: StateFlow<Collection<Any?>>)
