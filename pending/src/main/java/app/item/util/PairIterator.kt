/*
 * Walks the inherited buffer two slots at a time, wrapping each adjacent pair with the parent map
 * iterator as a ParentPair.
 */
package app.item.util

import app.collections.MapIterator
import app.collections.NodeIterator

class PairIterator(@JvmField val parentIterator: MapIterator) : NodeIterator(1) {
    override fun next(): ParentPair {
        val current: Int = index
        index = current + 2
        return ParentPair(parentIterator, buffer[current], buffer[current + 1])
    }

}
