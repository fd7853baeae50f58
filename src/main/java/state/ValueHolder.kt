package state

/** ActionThunk's name (its filter actions) for [holders.ValueHolder]. */
typealias ValueHolder = holders.ValueHolder
