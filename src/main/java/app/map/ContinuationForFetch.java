/*
 * Suspension state for PoiMapViewModel.loadSelectedIds. It stores only the resume label and the
 * delivered result, and it resumes on the view model given at construction.
 */
package app.map;

import java.util.Set;

public final class ContinuationForFetch extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;

    public Object result;
    public final PoiMapViewModel outer;

    public ContinuationForFetch(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        Set set = PoiMapViewModel.DEFAULT_CATEGORIES;
        // Resuming calls loadSelectedIds again on the same view model, passing this object so that
        // the call continues from the recorded label.
        return this.outer.loadSelectedIds(this);
    }
}
