package app.refresh

/** How a content refresh ended. */
sealed interface StateResult

data object StateSuccess : StateResult

data class StateError(val exception: Throwable) : StateResult
