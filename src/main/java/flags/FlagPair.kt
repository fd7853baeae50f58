package flags

/** Two flags read together (ActionLambda kind 6: either one set). */
class FlagPair(val first: Boolean, val second: Boolean)
