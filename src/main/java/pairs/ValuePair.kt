package pairs

/** Two values handed on as one object (ActionLambda kinds 7 and 10 pick one). */
class ValuePair(val first: Any?, val second: Any?)
