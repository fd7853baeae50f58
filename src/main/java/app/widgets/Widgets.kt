package app.widgets

import app.tree.Branch
import app.tree.Node

/** A node without children. */
class Leaf : Node

/** Makes the preview's nodes: a [Leaf], or with [childCount] 2 and more a [Branch]. */
class NodeFactory(val kind: Int, val childCount: Int) : () -> Node {
    override fun invoke(): Node = if (childCount < 2) Leaf() else Branch()
}
