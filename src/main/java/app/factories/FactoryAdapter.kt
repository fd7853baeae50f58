package app.factories

import app.suggestions.SuggestionCache

/** Kind 22: a component factory handing back [value]; kind 25: the handle that unregisters the observer [value]. */
class FactoryAdapter(val kind: Int, val value: Any?) : (Any?) -> Any? {
    override fun invoke(context: Any?): Any? = value

    fun dispose() = synchronized(SuggestionCache.lock) { SuggestionCache.observers = SuggestionCache.observers - value }
}
