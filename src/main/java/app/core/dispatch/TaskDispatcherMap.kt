package app.core.dispatch

import app.data.ItemQueries
import app.location.LocationRepository

/**
 * Shared implementation of several callbacks and helpers; [kind] selects the role
 * an instance plays and [target] holds the object it works on.
 */
open class TaskDispatcher(
        val kind: Int,
        var target: Any?
) {

    constructor(itemsProvider: ItemQueries) : this(21, itemsProvider)

    constructor(locationRepository: LocationRepository) : this(28, locationRepository)

    suspend fun fetchItemId(i: Int): Int? = (target as ItemQueries).getItemsPage(i)?.id

    // The lines above are the first commit's TaskDispatcher as far as the map needs it (the items and location kinds);
    // the whole R8 merge waits in pending/src/main/java/app/core/dispatch/TaskDispatcher.kt (group MERGES): when it comes
    // in, this file goes into it.

    /** The location source of a kind-28 dispatcher (the near-me search's `resultFactory.locationProvider`). */
    val locationProvider: LocationRepository get() = target as LocationRepository

    /** The item id the pin [pinId] stands for (a kind-21 dispatcher; PinStateLoader anchors the map on it). */
    suspend fun loadPinState(pinId: Int): Int? = fetchItemId(pinId)
}
