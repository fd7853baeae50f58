package com.synotec.presents.data.model

import java.util.Locale

/**
 * Read-only map whose String keys match regardless of case: `get("Title")` finds an entry stored
 * under "title". Iteration keeps the source's order and the key as first written; when two source
 * keys differ only in case, the later value wins.
 */
class InsensitiveCaseMap<V>(source: Map<String, V>) : AbstractMap<String, V>() {

    /** Entries keyed by their lowercased key. */
    private val byFoldedKey = LinkedHashMap<String, FoldedEntry<V>>()

    init {
        for ((key, value) in source) {
            val folded = fold(key)
            val existing = byFoldedKey[folded]
            byFoldedKey[folded] = FoldedEntry(existing?.key ?: key, value)
        }
    }

    override val entries: Set<Map.Entry<String, V>>
        get() = byFoldedKey.values.toCollection(LinkedHashSet())

    override val size: Int
        get() = byFoldedKey.size

    override fun containsKey(key: String): Boolean = byFoldedKey.containsKey(fold(key))

    override fun get(key: String): V? = byFoldedKey[fold(key)]?.value

    private class FoldedEntry<V>(override val key: String, override val value: V) : Map.Entry<String, V> {
        override fun equals(other: Any?): Boolean =
            other is Map.Entry<*, *> && other.key == key && other.value == value

        override fun hashCode(): Int = key.hashCode() xor (value?.hashCode() ?: 0)

        override fun toString(): String = "$key=$value"
    }

    private companion object {
        fun fold(key: String): String = key.lowercase(Locale.ROOT)
    }
}
