package topics.ui

/** The toggle menu's page of item [itemId] was selected. */
data class OnSelectEvent(val itemId: Int)
