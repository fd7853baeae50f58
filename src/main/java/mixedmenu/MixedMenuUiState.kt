package mixedmenu

import app.ui.Identifiable

/** What the mixed menu shows (HandlerDispatcher kind 10 renders it): its sections, error and offline state, the scroll position to apply and whether pull to refresh is on. */
data class MixedMenuUiState(
    val items: List<Identifiable>,
    val hasError: Boolean,
    val isOffline: Boolean,
    val scrollPosition: Int?,
    val isRefreshEnabled: Boolean,
)

/** The screen has applied the state's scroll position. */
data object ScrollPositionConsumed
