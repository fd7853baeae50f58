package state

/** The first commit's other name (ActionThunk's filter actions) for [holders.ValueHolder]. */
typealias ValueHolder = holders.ValueHolder
