/*
 * Suspension state for PoiMapViewModel.buildPoiDetail. It keeps the view model, the
 * MapLocationItem being described, an index, and the content, name and title strings gathered so
 * far across suspensions.
 */
package app.map;

import java.util.Set;

public final class ContinuationForRoute extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PoiMapViewModel viewModel;
    public MapLocationItem item;

    public int label;
    public int index;

    public Object result;

    public String content;
    public String name;
    public String title;

    public final PoiMapViewModel outer;

    public ContinuationForRoute(PoiMapViewModel poiMapViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = poiMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        Set set = PoiMapViewModel.DEFAULT_CATEGORIES;
        // Re-enters buildPoiDetail on the owning view model with this object as the continuation,
        // after label has been flagged as a resumption.
        return this.outer.buildPoiDetail(null, null, this);
    }
}
