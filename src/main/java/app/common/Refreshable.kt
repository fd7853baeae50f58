package app.common

import app.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import refresh.RefreshNotifier

/** A view model that reloads when [refreshNotifier] asks, and can ask for a refresh itself. */
interface Refreshable {
    val refreshNotifier: RefreshNotifier
    val dispatchers: DispatcherProvider

    fun refresh(scope: CoroutineScope, onFinished: () -> Unit)
}
