package content

/** A screen's empty state: its title, icon colour, message and whether it offers a retry. */
data class NoContentMessage(val title: String, val iconColor: Int, val message: String, val retry: Boolean)
