package app.core

/** A typed, labelled value. */
class TypedEntry(val type: Any?, val label: String?, val value: Any?)

fun interface EntryVisitor {
    fun visit(type: Any?, label: String?, value: Any?)
}

/** An unchangeable copy of a list; [EMPTY] for none. */
class ListSnapshot(list: List<Any?>) : List<Any?> by ArrayList(list) {
    companion object {
        @JvmField
        val EMPTY = ListSnapshot(emptyList())
    }
}

/** A growable array of references, as weak caches keep them. */
class ReferenceVector(@JvmField var references: Array<java.lang.ref.Reference<*>?>)
