/*
 * Returns a declaration node's parent by reading its parent property.
 */
package app.treenodes

import app.declarations.DeclarationNode

object TreeNodes {
    fun findParent(node: DeclarationNode): DeclarationNode? = node.parent
}
