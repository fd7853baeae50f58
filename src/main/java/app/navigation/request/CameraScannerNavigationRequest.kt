package app.navigation.request

import app.dispatch.NavEntry

/** A request for the camera scanner screen; the maps handler does not take it. Nothing in the tree sends it yet. */
data class CameraScannerNavigationRequest(override val navOptions: NavEntry? = null) : NavigationAction
