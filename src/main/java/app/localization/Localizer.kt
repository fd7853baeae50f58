package app.localization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import refresh.RefreshNotifier

/** The tile menu's source of the app's features and texts: the app's feature helper. */
typealias Localizer = app.flags.AppFeatureHelper

/** A view model that reloads when [refreshNotifier] asks, with its features' [localized] source. */
interface LocalizedRefreshable {
    val refreshNotifier: RefreshNotifier
    val localized: Localizer
}

/** Runs [action] after each content refresh, for as long as the view model lives. */
fun <T> T.onRefresh(action: () -> Unit) where T : ViewModel, T : LocalizedRefreshable =
    refreshNotifier.subscribe(viewModelScope, action)
