/*
 * Holds the suspended state of EventRepository.execute: the saved repository and function, the
 * result the coroutine resumes with, and the state label.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ItemRepositoryContinuation extends ContinuationImpl {
    public EventRepository L$0;
    public Function2 L$1;
    public Object result;
    public int label;
    public final EventRepository this$0;

    public ItemRepositoryContinuation(EventRepository event, ContinuationImpl bVar) {
        super(bVar);
        this.this$0 = event;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering execute with null arguments, because the
        // saved fields carry the state instead.
        this.label = this.label | Integer.MIN_VALUE;
        return EventRepository.execute(this.this$0, null, null, this);
    }
}
