package registry

import adapter.ListenerAdapter

/** The listeners added so far. */
class ListenerRegistry {
    val listeners = mutableListOf<ListenerAdapter>()

    fun add(listener: ListenerAdapter) {
        listeners.add(listener)
    }
}
