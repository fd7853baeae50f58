package listener

/** A listener handed to a [registry.ListenerRegistry]. */
interface Listener
