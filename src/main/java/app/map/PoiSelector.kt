/*
 * Selects a POI or category. It logs a shown or selected event only when the id matches a loaded
 * POI, then updates the map position, the POI detail and the modal.
 */
package app.map

import kotlinx.coroutines.flow.update
import ui.ModalState

internal class PoiSelector(
    private val viewModel: PoiMapViewModel,
    private val poiId: Int?,
    private val showOnly: Boolean,
    private val categoryId: Int?,
) {
    suspend fun run() {
        viewModel.state.value.pois.find { it.id == poiId }?.name?.let {
            viewModel.eventBus.logEvent(if (showOnly) PoiShownEvent(it) else PoiSelectedEvent(it, 2))
        }
        viewModel.uiState.update {
            it.copy(
                currentPosition = viewModel.findPoiPosition(poiId = poiId, categoryId = categoryId),
                selectedPoiDetail = poiId?.let { id -> viewModel.loadPoiDetail(id) },
                modalState = if (poiId == null) ModalState.POI_CONTENT else ModalState.POI_DETAIL,
                selectedCategoryId = categoryId,
            )
        }
    }
}
