/*
 * Suspension state for ScheduleFlowCollector.emit. It keeps only the resume label and the
 * delivered result.
 */
package app.map;

import app.schedule.ScheduleFlowCollector;

public final class ScheduleRemoteSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;

    public Object result;

    public final ScheduleFlowCollector outer;

    public ScheduleRemoteSyncContinuation(ScheduleFlowCollector scheduleFlowCollector, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.outer = scheduleFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of this continuation
        this.label = this.label | Integer.MIN_VALUE;
        // Resuming calls emit on the collector given at construction, with this object as the
        // continuation.
        return this.outer.emit(null, this);
    }
}
