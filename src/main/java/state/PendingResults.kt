package state

/** A value that may still change (Compose state): emoji loading's result. */
typealias PendingResult = androidx.compose.runtime.State<Boolean>
typealias SettablePendingResult = androidx.compose.runtime.MutableState<Boolean>
