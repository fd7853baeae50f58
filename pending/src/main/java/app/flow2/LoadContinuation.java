/*
 * Holds the suspended state of KeyValueStore.load, so that on resumption invokeSuspend stores the
 * incoming result and calls load again with this object as its continuation.
 */
package app.flow2;

import Nd.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public final KeyValueStore store;

    public KeyValueStore spilledStore;

    public FlowResolver resolver;

    public LoadContinuation(KeyValueStore keyValueStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = keyValueStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the low 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.store.load(null, this);
    }
}
