package app.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** Controls a bottom sheet of the screens (the shop's sheets): [hide] closes it. */
@OptIn(ExperimentalMaterial3Api::class)
class SheetController(private val state: SheetState) {
    suspend fun hide() = state.hide()
}
