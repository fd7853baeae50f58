package app.data

import com.synotec.presents.data.model.Item

/**
 * The item lookups of the content database. Each one suspends until the database answers.
 */
interface ItemQueries {

    /** The item with id [id], or null when there is none. */
    suspend fun getItemsPage(id: Int): Item?

    /** The number of items stored. */
    suspend fun countItems(): Long

    /** The child items of the item with id [id]; empty when it has none. */
    suspend fun getKeywords(id: Int): List<Item>

    /** The item with id [id], read with its resolved path and tags, or null when there is none. */
    suspend fun getEvents(id: Int): Item?

    /** The subscription-manager item (the push topic choice), or null when there is none. */
    suspend fun getCssContent(): Item?

    /** The item an `internal://<id>` link names, or null. */
    suspend fun findItem(link: String?): Item? = coroutines.ItemRepositoryImpl.findItem(this, link)
}
