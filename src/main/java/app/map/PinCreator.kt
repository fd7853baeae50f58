/*
 * Checks a proposed custom pin name, then stores a new pin for the current POI and opens its
 * detail. The checks run in order: blank, longer than 40 characters, then spelling. The first
 * failure is written to the UI state's error and nothing is saved. On success the pin is inserted,
 * a creation event is logged, and the UI state switches to the pin's detail centred on its
 * coordinates with any error cleared.
 */
package app.map

import com.synotec.core.features.navigation.types.GeoPosition
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.update
import labels.PoiLabel
import ui.ModalState
import ui.PinNameError
import util.readText

internal class PinCreator(
    private val pinName: String,
    private val viewModel: PoiMapViewModel,
    private val latitude: Double,
    private val longitude: Double,
) {
    suspend fun run() = when {
        pinName.isBlank() -> publishError(PinNameError.NAME_EMPTY)
        pinName.length > 40 -> publishError(PinNameError.MAX_LENGTH_EXCEEDED)
        else -> {
            val spellChecker = viewModel.spellChecker
            // Only lowercase words longer than one character are checked, so "A Big  Oak" gives
            // [big, oak].
            val tokens = pinName.lowercase().split(" ").filter { it.isNotBlank() && it.length > 1 }
            if (spellChecker.check(tokens, spellChecker.dictionary.words)) {
                publishError(PinNameError.BAD_SPELLING)
            } else {
                // The new pin takes the id after the highest one among all stored pins.
                val nextId = (viewModel.customPins.groups.value.flatMap { it.pins }.maxOfOrNull { it.id } ?: 0) + 1
                val account = viewModel.accountProvider.account
                val label = readText(viewModel.args.poi, PoiLabel, null) ?: ""
                val pin = CustomPin(nextId, pinName, latitude, longitude, account.id, account.name, label)
                viewModel.pinStorage.dao.insert(viewModel.args.poi.id, pin)
                viewModel.eventBus.logEvent(CustomPinEvent("Maps_CustomPin_Created", pinName, latitude, longitude))
                // The new selection is the initial set plus whatever was already selected, so
                // earlier selections stay.
                val selection = PoiMapViewModel.INITIAL_SELECTION.toMutableSet()
                viewModel.uiState.update { state ->
                    state.copy(
                        selectedPois = selection.apply { addAll(state.selectedPois) }.toImmutableSet(),
                        selectedPoiDetail = viewModel.createPinDetail(pin, null),
                        modalState = ModalState.POI_DETAIL,
                        error = null,
                        currentPosition = GeoPosition(latitude, longitude),
                        selectedCategoryId = null,
                    )
                }
            }
        }
    }

    private fun publishError(message: PinNameError) = viewModel.uiState.update {
        it.copy(error = message)
    }
}
