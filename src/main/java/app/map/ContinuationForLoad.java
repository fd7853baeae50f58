/*
 * Suspension state for PoiMapViewModel.findMatchingPoiIds. It carries the view model and a list of
 * ids across a suspension, together with the resume label and the delivered result.
 */
package app.map;

import java.util.List;

public final class ContinuationForLoad extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PoiMapViewModel viewModel;
    public List ids;

    public int label;

    public Object result;
    public final PoiMapViewModel outer;

    public ContinuationForLoad(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        // Re-enters findMatchingPoiIds on the owning view model with this object as the
        // continuation; its result is returned unchanged.
        return this.outer.findMatchingPoiIds(null, false, this);
    }
}
