package app.messages

/**
 * One inbox message: a row of the user database's `AmpMessages` (type AMP), or a Marketing Cloud inbox message
 * (type SALESFORCE). [date] is the send time as `yyyy/MM/dd HH:mm:ss`, so the text sorts by time.
 */
data class InboxMessageEntity(
    val id: String,
    val title: String,
    val subtitle: String,
    val text: String,
    val date: String?,
    val url: String?,
    val read: Boolean,
    val type: String,
    val ctaText: String,
)
