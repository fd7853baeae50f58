/*
 * Holds the suspended state of FlowResolver.collectRender; on resumption invokeSuspend stores the
 * result and calls collectRender again, passing null for all five ordinary arguments and this
 * object as the continuation.
 */
package app.flow2;

import Nd.ContinuationImpl;

public final class RenderContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public final FlowResolver resolver;

    public t3.b_2 value;

    public E3.l state;

    public E3.i_2 collector;

    public t3.c_2 resultState;

    public Object data;

    public FlowResolver spilledResolver;

    public int index;

    public RenderContinuation(FlowResolver flowResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = flowResolver;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the low 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.collectRender(null, null, null, null, null, this);
    }
}
