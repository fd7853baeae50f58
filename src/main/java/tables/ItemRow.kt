package tables

/** One row of ItemsTable, with the item's stored [path] in the item tree and its [domainId] when the query gives them. */
data class ItemRow(
    @JvmField val id: Long,
    val itemType: String,
    val name: String,
    val title: String,
    val content: String,
    val imageUrl: String,
    val unpublished: Boolean,
    @JvmField val path: String? = null,
    val domainId: Long = 0,
)
