package inboxdetail

/** How a message's action button shows: its [label] (none keeps the button's text) and colours. */
data class InboxActionStyle(val label: String?, val textColor: Int, val backgroundColor: Int)
