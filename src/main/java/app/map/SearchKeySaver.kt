/*
 * Stores the current search key under a key scoped to the current POI's id.
 */
package app.map

import storage.StringStore

private class SearchKeySaver(private val viewModel: PoiMapViewModel, private val searchKey: String) {
    suspend fun run() {
        val store = viewModel.keyValueStore.d as StringStore
        store.put("KEY_CURRENT_SEARCH:${viewModel.args.poi.id}", searchKey)
    }
}
