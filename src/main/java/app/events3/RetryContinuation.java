/*
 * Holds the suspended state of EventItemMapper.emit, so that on resumption invokeSuspend stores
 * the incoming result and calls emit again with a null value and this object as its continuation.
 */
package app.events3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public final EventItemMapper mapper;

    public RetryContinuation(EventItemMapper eventItemMapper, Continuation continuation) {
        super(continuation);
        this.mapper = eventItemMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and leaves the low 31 bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
