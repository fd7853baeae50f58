package app.tree

import androidx.compose.runtime.AbstractApplier

/** A node of the tree that `SharedHelpers.previewContent` composes. */
interface Node

/** A node with [children]. */
class Branch(val children: MutableList<Node> = mutableListOf()) : Node

/** Applies composed nodes to a tree rooted at a [Branch]: children are inserted, moved and removed in place. */
class TreeApplier(root: Branch) : AbstractApplier<Node>(root) {
    private val children get() = (current as Branch).children

    override fun insertTopDown(index: Int, instance: Node) = children.add(index, instance)

    override fun insertBottomUp(index: Int, instance: Node) = Unit

    override fun remove(index: Int, count: Int) = repeat(count) { children.removeAt(index) }

    override fun move(from: Int, to: Int, count: Int) = children.move(from, to, count)

    override fun onClear() = (root as Branch).children.clear()
}
