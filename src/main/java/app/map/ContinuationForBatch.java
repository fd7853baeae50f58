/*
 * Suspension state for MapLocationRepository.mapLocations. Its public fields carry the repository,
 * the items, the iterator and the current loop values across a suspension, label records where to
 * resume, and result receives the value delivered on resumption. outer is fixed at construction
 * and is the repository that resuming calls back into.
 */
package app.map;

import com.synotec.presents.data.model.Item;

import java.util.Collection;
import java.util.Iterator;

import shape.Utils;

public final class ContinuationForBatch extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MapLocationRepository repository;
    public Item item;
    public Collection items;
    public Item current;
    public Item child;

    public Utils utils;

    public Iterator iterator;

    public boolean flag;

    public int label;

    public Object result;

    public final MapLocationRepository outer;

    public ContinuationForBatch(MapLocationRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Re-enters mapLocations with this object as the continuation. The return value, either a
        // finished result or the suspension marker, goes straight back to the coroutine machinery.
        return this.outer.mapLocations(null, false, this);
    }
}
