package app.routes

/** Requests the shop's screens send. */
sealed interface NavAction : action.NavAction {
    /** Opens the product item [itemId], as a modal screen when [modal] holds, else nested. */
    data class OpenProduct(val itemId: Int, val modal: Boolean) : NavAction
}
