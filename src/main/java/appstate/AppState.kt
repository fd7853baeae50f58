package appstate

/**
 * Process-wide app state. [isActive] is false from the moment a main activity is created until
 * its start flow reports the app ready.
 */
object AppState {
    @Volatile
    var isActive: Boolean = false
}
