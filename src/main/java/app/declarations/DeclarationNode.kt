package app.declarations

/** A node of a parsed declaration tree: its kind and parent. */
interface DeclarationNode {
    val parent: DeclarationNode?
    fun kind(): String
}
