/*
 * Suspension state for PoiMapViewModel.selectPoiDetail. Across suspensions it keeps the view
 * model, the category list, an intermediate value, the anchor MapLocationItem, an ImmutableSet
 * stored in the field named mutex, the InteractiveMapUIState and the MutableStateFlow being
 * written. The resume label and the delivered result are kept alongside these.
 */
package app.map;

import java.util.List;
import java.util.Set;

import app.map.ui.InteractiveMapUIState;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ContinuationForSuspendPoint extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PoiMapViewModel viewModel;
    public List categories;
    public Object value;
    public MapLocationItem anchorItem;
    public kotlinx.collections.immutable.ImmutableSet mutex;
    public InteractiveMapUIState uiState;
    public MutableStateFlow stateFlow;

    public int label;

    public Object result;
    public final PoiMapViewModel outer;

    public ContinuationForSuspendPoint(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        Set set = PoiMapViewModel.DEFAULT_CATEGORIES;
        // Re-enters selectPoiDetail on the owning view model with this object as the continuation;
        // the result goes back unchanged.
        return this.outer.selectPoiDetail(null, null, null, this);
    }
}
