/*
 * Suspension state for PoiMapViewModel.loadDefaultCategories. Besides the resume label and the
 * delivered result, it keeps one intermediate value across a suspension.
 */
package app.map;

import java.util.Set;

public final class ContinuationForStore extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object value;

    public int label;

    public Object result;
    public final PoiMapViewModel outer;

    public ContinuationForStore(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        Set set = PoiMapViewModel.DEFAULT_CATEGORIES;
        // Resuming calls loadDefaultCategories on the same view model with this continuation and
        // returns whatever that call returns.
        return this.outer.loadDefaultCategories(this);
    }
}
