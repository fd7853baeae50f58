package app.ui.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable

/** A sheet state for layout previews: open from the start, so no animation has to run. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberPreviewSheetState(): SheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
