package app.navigation.items

import app.dispatch.NavEntry
import app.navigation.request.NavigationAction

/** A tap on the item [itemId] inside the menu [parentItemId]. */
data class ItemClickNavAction(val itemId: Int, val parentItemId: Int?, val preNavigate: NavEntry?) : NavigationAction
