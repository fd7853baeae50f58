package values

/** A whole number handed on as an object (ActionLambda kind 14). */
class IntValue(val value: Int)
