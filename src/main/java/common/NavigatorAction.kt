package common

import action.NavAction
import app.navigation.Navigator
import toolbaractions.ToolbarActions

/** The toolbar actions of a screen ([kind] names the screen): requests go to the [navigator]. */
class NavigatorAction(val navigator: Navigator, val kind: Int) : ToolbarActions {
    override fun onSyncResult(result: NavAction) {
        navigator.navigate(result)
    }
}
