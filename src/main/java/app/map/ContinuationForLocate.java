/*
 * Suspension state for PoiMapViewModel.setPoiSelectionByAnchor2. Across a suspension it keeps the
 * view model, the selected MapLocationItem, the MutableStateFlow being updated, a GeoPosition, an
 * intermediate value and the InteractiveMapUIState under construction, plus the resume label and
 * the delivered result.
 */
package app.map;

import app.map.ui.InteractiveMapUIState;
import com.synotec.core.features.navigation.types.GeoPosition;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ContinuationForLocate extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PoiMapViewModel viewModel;
    public MapLocationItem item;
    public MutableStateFlow stateFlow;
    public GeoPosition position;

    public int label;

    public Object result;

    public Object value;
    public InteractiveMapUIState uiState;
    public final PoiMapViewModel outer;

    public ContinuationForLocate(PoiMapViewModel poiMapViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        // setPoiSelectionByAnchor2 is static, so outer is passed as its view model argument and
        // this object as the continuation.
        return PoiMapViewModel.setPoiSelectionByAnchor2(this.outer, null, null, this);
    }
}
