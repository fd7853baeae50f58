/*
 * Holds the suspended state of FlowResolver.fetch, so that on resumption invokeSuspend stores the
 * incoming result and calls fetch again with this object as its continuation.
 */
package app.flow2;

import Nd.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public final FlowResolver resolver;

    public FlowResolver spilledResolver;

    public KeyValueStore store;

    public FetchContinuation(FlowResolver flowResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = flowResolver;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the low 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.fetch(null, this);
    }
}
