package adapter

import listener.Listener

/** Wraps [listener] for a [registry.ListenerRegistry]. */
class ListenerAdapter(val listener: Listener)
