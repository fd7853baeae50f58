package tables

/** One row of ItemsTable. */
data class ItemRow(
    val id: Long,
    val itemType: String,
    val name: String,
    val title: String,
    val content: String,
    val imageUrl: String,
    val unpublished: Boolean,
)
