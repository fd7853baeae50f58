package coroutines

import app.data.ItemQueries
import app.location.NavigationHelper
import app.util.AppHelpers
import com.synotec.presents.data.model.Item
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Item lookups shared by the navigation code, built on [ItemQueries].
 */
object ItemRepositoryImpl {

    /** The item with id [id], by the plain id lookup; null when there is none. */
    @JvmStatic
    suspend fun loadItemById(queries: ItemQueries, id: Int): Item? = queries.getItemsPage(id)

    /**
     * The item with id [id], by the full lookup (path and tags resolved); null when there is
     * none.
     */
    @JvmStatic
    suspend fun loadItemWithPath(queries: ItemQueries, id: Int): Item? = queries.getItemWithPath(id)

    /** [item] read again by its own id; null when it is no longer stored. */
    @JvmStatic
    suspend fun loadItemByItem(item: Item, queries: ItemQueries): Item? = queries.getItemsPage(item.id)

    /**
     * The item an `internal://<id>` link names; null when [link] is not an internal link or no
     * item has that id.
     */
    @JvmStatic
    suspend fun findItem(queries: ItemQueries, link: String?): Item? {
        val id = AppHelpers.internalResourceId(link) ?: return null
        return queries.getItemWithPath(id)
    }

    /** The stored item with id [id] read again, as a list of the item's presents (empty when it is gone): the item detail's update. */
    @JvmStatic
    fun fetchItemFlow(queries: ItemQueries, id: Int, @Suppress("UNUSED_PARAMETER") navigationHelper: NavigationHelper): Flow<List<Item>> =
        flow { emit(listOfNotNull(queries.getItemsPage(id))) }
}
