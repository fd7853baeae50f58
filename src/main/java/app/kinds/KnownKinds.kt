package app.kinds

/** The kinds of node that hold declarations. */
object KnownKinds {
    val kinds = setOf("FILE", "CLASS_BODY")
}
