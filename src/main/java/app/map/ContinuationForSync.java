/*
 * Suspension state for PoiMapViewModel.loadCurrentSearch. It keeps a category list across a
 * suspension, along with the resume label and the delivered result.
 */
package app.map;

import java.util.List;

public final class ContinuationForSync extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List categories;

    public int label;

    public Object result;
    public final PoiMapViewModel outer;

    public ContinuationForSync(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        // Resuming calls loadCurrentSearch on the same view model with this continuation.
        return this.outer.loadCurrentSearch(null, this);
    }
}
