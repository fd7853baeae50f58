/*
 * Passes the item id and pin type to the store, clears the selected POI, then posts a
 * CustomPinEvent with the pin's name and coordinates.
 */
package app.map

class DeletePinCoroutine(
	private val viewModel: PoiMapViewModel,
	private val pinType: Int,
	private val pinName: String,
	private val latitude: Double,
	private val longitude: Double
) {
	suspend fun invoke() {
		viewModel.poiRepository.store.t(viewModel.args.item.id, pinType)
		viewModel.clearSelectedPoi(false)
		viewModel.eventBus.post(
			CustomPinEvent(
				"Maps_CustomPin_Deleted",
				pinName,
				latitude,
				longitude
			)
		)
	}
}
