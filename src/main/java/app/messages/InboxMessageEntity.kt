package app.messages

/**
 * One inbox message: a row of the user database's `AmpMessages` (type AMP), or a Marketing Cloud inbox message
 * (type SALESFORCE). [date] is the send time as `yyyy/MM/dd HH:mm:ss`, so the text sorts by time. The members
 * carry the names the push manager reads them by: [text] is the subtitle (column `subtitle`), [imageUrl] the
 * message's body (column `text`), [data] whether it was read (column `read`), [expirationDate] the call to action's
 * label (column `ctaText`).
 */
data class InboxMessageEntity(
    val id: String,
    val title: String,
    val text: String,
    val imageUrl: String,
    val date: String?,
    val url: String?,
    val data: Boolean,
    val type: String,
    val expirationDate: String,
)
