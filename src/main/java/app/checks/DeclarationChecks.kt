package app.checks

import app.declarations.DeclarationNode

object DeclarationChecks {
    /** A node whose kind names a declaration ("CLASS", "FUN", "PROPERTY"...). */
    fun isDeclaration(node: DeclarationNode): Boolean = node.kind() in setOf("CLASS", "OBJECT_DECLARATION", "FUN", "PROPERTY", "TYPEALIAS")
}
