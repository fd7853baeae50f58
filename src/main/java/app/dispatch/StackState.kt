package app.dispatch

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.MutableStateFlow

/** A back stack's entries, written under [lock] (ActionThunk kind 0 trims it). */
class StackState {
    val lock = Any()
    val entries = MutableStateFlow<List<StackEntry>>(emptyList())
}

typealias StackEntry = NavBackStackEntry
