package traversal

import markup.MarkupNode

/** Called on entering a node and on leaving it, after its children, in a depth-first walk. */
interface NodeWalker {
    fun enter(node: MarkupNode, depth: Int)
    fun exit(node: MarkupNode, depth: Int)
}
