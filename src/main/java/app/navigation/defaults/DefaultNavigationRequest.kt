package app.navigation.defaults

import action.NavAction
import app.dispatch.NavEntry

/** The maps feature's own default screen request (destination 2131427989); nothing in the tree sends it yet. */
data class DefaultNavigationRequest(override val navOptions: NavEntry? = null) : NavAction
