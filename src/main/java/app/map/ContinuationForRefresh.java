/*
 * Suspension state for PoiMapViewModel.buildUiState. It holds the view model, the
 * InteractiveMapUIState being built, and the intermediate groups, pois, ids, items and collected
 * values. These must survive each suspension inside that method.
 */
package app.map;

import java.util.Collection;
import java.util.List;

import app.map.ui.InteractiveMapUIState;

public final class ContinuationForRefresh extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PoiMapViewModel viewModel;
    public InteractiveMapUIState uiState;
    public List groups;

    public int label;

    public Object result;

    public Collection values;
    public List pois;
    public List ids;
    public Object value;
    public List items;
    public final PoiMapViewModel outer;

    public ContinuationForRefresh(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        // Resuming calls buildUiState on the owning view model with this continuation; its return
        // value passes straight back to the caller.
        return this.outer.buildUiState(null, null, null, null, this);
    }
}
