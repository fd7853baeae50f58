package state

/** Holds a [value] read later. */
class ValueHolder(@JvmField var value: Any?)
