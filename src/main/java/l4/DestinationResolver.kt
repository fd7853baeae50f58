/*
 * Turns navigation actions into concrete destinations. resolve first rewrites requests that carry
 * an item id: it loads the item through fetchItem, and buildNavigationRequest lets the handlers
 * build a request from it. resolve then offers the rewritten action to the same handlers and
 * returns the first non-null answer. The handler map is built once, on first use, and is shared by
 * resolve, buildNavigationRequest and findHandler. When an item can't be loaded, resolve returns
 * null instead of throwing.
 */
package l4

import action.NavAction
import action.NavResult
import com.synotec.core.features.navigation.AegInvalidLinkException
import com.synotec.core.features.navigation.types.NavigationParams
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import app.data.ItemQueries
import app.dispatch.NavEntry
import handler.NavigationHandler
import handler.NavigationHandlerHolder
import app.injection.ProviderFactory
import navigation.ItemNavigator
import coroutines.ItemRepositoryImpl
import app.navigation.request.BrowserDestination
import app.navigation.request.DefaultDestination
import app.navigation.request.EventNavigationRequest
import app.navigation.request.ItemNavigationRequest
import app.util.AppHelpers
import javax.inject.Provider
import timber.log.Timber

/**
 * Resolves the current [NavAction] into a concrete navigation destination by fetching the relevant item,
 * enriching the request as needed and delegating to the first matching [NavigationHandler].
 */
class DestinationResolver(
    private val featuresInjected: ProviderFactory,
    private val itemsProvider: Provider<ItemQueries>,
    private val itemNavigator: ItemNavigator,
    private val secondItemNavigator: ItemNavigator
) {

    /**
     * Built on first access from featuresInjected and itemNavigator; the iteration order of its
     * values decides which handler wins in every loop below.
     */
    private val destinationsFlow: Map<Class<*>, NavigationHandlerHolder> by lazy {
        destinations(featuresInjected, itemNavigator)
    }

    /**
     * Resolves the current [NavAction] into a concrete navigation destination. Returns `null`
     * when the item can't be found or no handler produces a destination.
     */
    suspend fun resolve(
        action: NavAction
    ): NavResult? {
        Timber.d("getDestination: $action")
        val resolvedAction: NavAction? = when (action) {
            is ItemNavigationRequest -> {
                resolveRequest(action.itemId, action.navigationType, action.params, action.navOptions)
            }
            is BrowserDestination -> {
                resolveUri(action)
            }
            is EventNavigationRequest -> {
                // An event request whose item can't be loaded ends resolution at once. Otherwise
                // the item is first passed through itemNavigator, and the request is rebuilt from
                // the resulting item's id.
                val item = fetchItemByNumber(action.itemId) ?: return null
                resolveRequest(item.id, action.navigationType, params = null, action.navOptions)
            }
            is app.routes.NavAction.OpenProduct -> {
                val type = if (action.modal) NavigationType.Modal else NavigationType.Nested
                resolveRequest(action.itemId, type, params = null, action.navOptions)
            }
            // This singleton action is swapped for the splash destination before the handler loop;
            // any other unknown action goes to the handlers unchanged.
            app.navigation.request.NavConstants -> app.navigation.request.NavConstants.SPLASH
            else -> action
        }

        if(resolvedAction == null) {
            return null
        }
        // Compared with equals, so the log line appears only when a branch produced a different
        // request.
        if (resolvedAction != action) {
            Timber.d("getDestination updated request: $resolvedAction")
        }
        // A holder whose handler() returns null is skipped; the first non-null destination ends
        // the search, and null is returned if none matches.
        for (handler in destinationsFlow.values) {
            val destination = handler.handler()?.handle(resolvedAction)
            if (destination != null) {
                return destination
            }
        }
        return null
    }

    suspend fun fetchItem(itemId: Int) : Item? {
        val queries = itemsProvider.get()
        // The second lookup is only tried when the first one finds nothing; the hit is then reloaded by its own id
        val fetchItemById = ItemRepositoryImpl.loadItemById(queries, itemId)
        val item = fetchItemById ?: ItemRepositoryImpl.loadItemWithPath(queries, itemId)?.run {
            ItemRepositoryImpl.loadItemByItem(this, queries)
        }

        // Returns null unless the item also loads with its path under its resolved id.
        val found = item?.let { ItemRepositoryImpl.loadItemWithPath(queries, item.id) } ?: return null
        // If secondItemNavigator returns null, the loaded item itself is used.
        return secondItemNavigator.resolveItem(found) ?: found
    }

    private suspend fun resolveRequest(
        itemId: Int,
        navigationType: NavigationType,
        params: NavigationParams?,
        navOptions: NavEntry?,
    ): NavAction? {
        val item = fetchItem(itemId)
        return if (item != null) {
            buildNavigationRequest(item, navigationType, params, navOptions)
        } else {
            // An unknown id is logged with the id, type and params, and null is returned, which
            // makes resolve return null.
            Timber.e(AegInvalidLinkException(itemId, navigationType, params))
            null
        }
    }

    private suspend fun fetchItemByNumber(itemId: Int): Item? {
        val item = fetchItem(itemId)
        return if(item != null) itemNavigator.resolveItem(item) else null
    }

    private suspend fun resolveUri(uriRequest: BrowserDestination): NavAction? {
        // When the URI yields no internal id, the browser request itself is returned, so the
        // handlers still see the original URI.
        val destinationId = AppHelpers.internalResourceId(uriRequest.uri.toString())?.toInt()
        return destinationId?.let {
            Timber.d("getDestination for URI: $it")
            val params = NavigationParams(uriRequest.uri)
            resolveRequest(it, uriRequest.navigationType, params, null)
        } ?: uriRequest
    }

    suspend fun buildNavigationRequest(
        item: Item,
        navigationType: NavigationType,
        params: NavigationParams?,
        navOptions: NavEntry?,
    ): NavAction {
        // The item is reloaded even though one was passed in, so handlers see the latest version;
        // if the reload fails, the given item is kept.
        val updatedItem = fetchItem(item.id) ?: item
        Timber.d("getNavigationRequestFromItem: $updatedItem")
        for (handler in destinationsFlow.values) {
            val destination =  handler.handler()?.handle(navOptions, params, navigationType, updatedItem)
            if (destination != null) {
                return destination
            }
        }
        // When no handler claims the item, a default destination is built, so this method never
        // returns null.
        return DefaultDestination(updatedItem, navigationType, navOptions)
    }

    /** The registered feature of class [type] ([findHandler]), or null. */
    fun <T : Any> locate(type: Class<T>): T? = findHandler(type)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> findHandler(type: Class<T>): T? {
        for (handler in destinationsFlow.values) {
            // Matches the exact runtime class of the holder, so a subclass of the requested type
            // is not found.
            val clazz = handler::class.java
            if (clazz.kotlin == type.kotlin) {
                return handler as T
            }
        }
        return null
    }

}
