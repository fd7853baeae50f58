/*
 * Saves the category order for the current item as one comma-joined string under a per-item key.
 */
package app.map

class SaveCategoriesOrderCoroutine(
	private val viewModel: PoiMapViewModel,
	private val categories: ArrayList<String>
) {
	suspend fun invoke() {
		viewModel.poiRepository.store.d.write("KEY_CATEGORIES_ORDER:${viewModel.args.item.id}", categories.joinToString(","))
	}
}
