package app.ui.handlers2

import app.navigation.Navigator
import common.NavigatorAction
import toolbaractions.ToolbarActions

/** The toolbar actions of a screen ([kind] names the screen), under the name the registration form calls. */
fun ActionClickListener(navigator: Navigator, kind: Int): ToolbarActions = NavigatorAction(navigator, kind)
