/*
 * Publishes the loaded state of one pin as the selected anchor id.
 */
package app.map

private class PinStateLoader(private val viewModel: PoiMapViewModel, private val pinId: Int) {
    suspend fun run() {
        viewModel.selectedAnchorId.value = viewModel.searchResultMapper.loadPinState(pinId)
    }
}
