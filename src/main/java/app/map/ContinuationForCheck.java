/*
 * Suspension state for MapLocationRepository.loadCategory. It keeps a flag, a value and a
 * LocationSource across a suspension, along with the resume label and the last delivered result.
 */
package app.map;

import app.storage.LocationSource;

public final class ContinuationForCheck extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;

    public Object value;

    public LocationSource holder;

    public int label;

    public Object result;

    public final MapLocationRepository outer;

    public ContinuationForCheck(MapLocationRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // loadCategory is static, so the owning repository is passed explicitly as its first
        // argument, and this object is passed as the continuation.
        return MapLocationRepository.loadCategory(this.outer, 0, false, this);
    }
}
