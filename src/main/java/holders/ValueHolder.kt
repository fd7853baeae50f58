package holders

/** A value handed on as one object (ActionLambda kind 21 reads it back). */
class ValueHolder(val value: Any?)
