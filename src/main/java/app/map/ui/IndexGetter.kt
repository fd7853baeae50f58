/*
 * Reads the element at the received index and returns null for both kinds. The read throws
 * IndexOutOfBoundsException when the index is outside 0 until size.
 */
package app.map.ui

import kotlin.jvm.internal.Lambda

class IndexGetter(val items: kotlinx.collections.immutable.ImmutableList<*>, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        val index = (argument as Number).toInt()
        return when (kind) {
            0 -> {
                items.get(index)
                null
            }
            else -> {
                items.get(index)
                null
            }
        }
    }
}
