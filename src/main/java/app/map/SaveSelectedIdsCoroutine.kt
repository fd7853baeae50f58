/*
 * Writes the display state's selected category ids for the current item joined with commas, so ids
 * 3 and 7 are stored as "3,7".
 */
package app.map

class SaveSelectedIdsCoroutine(private val viewModel: PoiMapViewModel) {
    suspend fun invoke() {
        val ids: List<Int> = viewModel.displayState.value.selectedCategoryIds.toList()
        viewModel.keyValueStore.d.write(
            "KEY_SELECTED_IDS:${viewModel.args.item.id}",
            ids.joinToString(",")
        )
    }
}
