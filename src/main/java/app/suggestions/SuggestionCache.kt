package app.suggestions

/** The suggestion cache: its pending changes and their observers. */
object SuggestionCache {
    val lock = Any()
    var observers: List<Any?> = emptyList()

    class State(var pending: MutableSet<Any>? = null)

    val state = State()

    /** Marks [change] pending and tells each observer. */
    fun change(change: Any) {
        val current = synchronized(lock) {
            (state.pending ?: mutableSetOf<Any>().also { state.pending = it }).add(change)
            observers
        }
        current.forEach { @Suppress("UNCHECKED_CAST") (it as? (Any?) -> Unit)?.invoke(change) }
    }

    /** Takes the pending changes in. */
    fun refresh() = synchronized(lock) { state.pending = null }
}
