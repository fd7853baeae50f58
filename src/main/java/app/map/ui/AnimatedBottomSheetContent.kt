/*
 * Renders the bottom sheet body for the sheet type AnimatedContent passes in, then sets up the
 * location permission dialog for every type. Four types each get their own content composable
 * inside a separately keyed replace group; any other type draws no sheet content. The dialog's
 * dismiss and confirm callbacks are kept in the composer's remembered slots and rebuilt only when
 * their inputs change, so unchanged inputs hand the dialog the same lambda instances.
 */
package app.map.ui

import android.content.Context
import android.graphics.Point
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import app.dispatch.ActionThunk
import app.map.dialog.EventMapper
import app.map.location.LocationSheets
import app.core.dispatch.ItemUtils
import app.webview.ReminderController
import com.synotec.presents.data.model.Item

@OptIn(InternalComposeApi::class)
internal class AnimatedBottomSheetContent(
    private val onDismiss: (Any?) -> Unit,
    private val uiState: InteractiveMapUIState,
    private val interactiveState: androidx.compose.foundation.lazy.LazyListState,
    private val categoryState: ReminderController,
    private val onFilterClick: (Any?) -> Unit,
    private val item: Item,
    private val point: Point,
    private val onItemClick: (Any?, Any?) -> Unit,
    private val onMapClick: (Any?, Any?) -> Unit,
    private val sizeProvider: androidx.compose.runtime.MutableIntState
) : Function4<AnimatedContentScope, BottomSheetType, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedContentScope, p2: BottomSheetType, p3: Composer, p4: Int) {
        val state = uiState
        val onEvent = onDismiss
        // Distinct replace-group keys keep each sheet body in its own slot-table group, so
        // switching type replaces the group's contents instead of reusing the previous body's
        // slots.
        when (p2) {
            BottomSheetType.CATEGORY_TYPE -> {
                p3.startReplaceGroup(-1995921474)
                ItemUtils.CategorySheetContent(onEvent, state, p3, 0)
                p3.endReplaceGroup()
            }
            BottomSheetType.POI_CONTENT -> {
                p3.startReplaceGroup(-1995918546)
                // Reading the int state during composition makes a size change recompose this body
                // with the new minimum height.
                val minHeight = sizeProvider.intValue
                ItemUtils.PoiSheetContent(uiState, minHeight, interactiveState, onDismiss, null, p3, 0)
                p3.endReplaceGroup()
            }
            BottomSheetType.POI_LOOKUP -> {
                p3.startReplaceGroup(-1995910172)
                ItemUtils.PoiLookupSheetContent(uiState, categoryState, onFilterClick, onDismiss, null, p3, 64)
                p3.endReplaceGroup()
            }
            BottomSheetType.LOCATION_REQUEST -> {
                p3.startReplaceGroup(-1995901090)
                LocationSheets.LocationRequestSheetContent(uiState, item, point, onItemClick, onMapClick, p3, 0)
                p3.endReplaceGroup()
            }
            // The written map screen's own sheets (place details, new pin, filters) are not drawn here.
            else -> {}
        }
        // This runs after the when for every sheet type, including types that draw no content.
        val context: Context = p3.consume(LocalContext)
        val locationDialogVisible = state.locationDialogVisibility

        // Remembered dismiss action, recreated when the event callback changes
        p3.startReplaceGroup(-1995886768)
        // changed compares onEvent with the value stored from the last pass; on the first pass the
        // remembered slot holds Composer.Empty, so the action is built anyway.
        val eventChanged = p3.changed(onEvent)
        var dismissAction = p3.rememberedValue()
        if (eventChanged || dismissAction === Composer.Empty) {
            dismissAction = ForwardingLambda0(4, onEvent)
            p3.updateRememberedValue(dismissAction)
        }
        val onDialogDismiss = dismissAction as () -> Unit
        p3.endReplaceGroup()

        // Remembered confirm action, recreated when the context or the event callback changes
        p3.startReplaceGroup(-1995883928)
        // The non-short-circuit or makes both checks run each time; each check consumes a slot,
        // and skipping one would shift the slots read on later passes.
        val inputsChanged = p3.changedInstance(context) or p3.changed(onEvent)
        var confirmAction = p3.rememberedValue()
        if (inputsChanged || confirmAction === Composer.Empty) {
            confirmAction = ActionThunk(22, context, onEvent)
            p3.updateRememberedValue(confirmAction)
        }
        val onDialogConfirm = confirmAction as () -> Unit
        p3.endReplaceGroup()

        EventMapper.LocationDialog(locationDialogVisible, onDialogDismiss, onDialogConfirm, p3, 0)
    }
}
