/*
 * Holds the suspended state of the static FlowResolver.collectState; on resumption invokeSuspend
 * stores the result and calls collectState with the saved resolver first, null for the six other
 * arguments and this object last.
 */
package app.flow2;

import Nd.ContinuationImpl;

public final class ResolveStateContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public final FlowResolver resolver;

    public t3.b_2 value;

    public FlowResolver spilledResolver;

    public E3.i_2 collector;

    public t3.c_2 resultState;

    public int index;

    public y3.m source;

    public E3.l state;

    public Object data;

    public ResolveStateContinuation(FlowResolver flowResolver, ContinuationImpl continuation) {
        super(continuation);
        this.resolver = flowResolver;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the low 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return FlowResolver.collectState(this.resolver, null, null, null, null, null, null, this);
    }
}
