package toolbaractions

import action.NavAction

/** What a screen does with the requests its toolbar's view model posts. */
fun interface ToolbarActions {
    fun onSyncResult(result: NavAction)
}
