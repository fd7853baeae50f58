package app.main

import navhost.NavRequest

/** One tab of the bottom bar: the menu item it opens, its title and icon URL. */
data class Tab(val id: Int, val title: String, val icon: String)

/** The shell's state: the tabs, the selected tab and the back stack entry now shown. */
data class MainState(
    val tabs: List<Tab> = emptyList(),
    val selectedTabId: Int = 0,
    val destination: NavRequest? = null,
)

/** What the shell asks DetailViewModel to do. */
sealed interface MainAction

/** The user clicked [tab]. */
data class TabClicked(val tab: Tab) : MainAction

/** The app restarts; [payload] is what the restart request carried. */
data class RestartRequested(val payload: Any?) : MainAction

/** The start flow finished (content loaded): the tab bar is built, then the start list opens; [notify] is what the observer was started with. */
data class StateReady(val notify: Boolean) : MainAction
