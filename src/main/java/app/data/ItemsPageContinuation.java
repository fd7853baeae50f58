/*
 * Holds the suspended state of ResourceLoader.loadResource: one saved String, the result the
 * coroutine resumes with, and the state label.
 */
package app.data;

import app.resource.cache.ResourceLoader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemsPageContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final ResourceLoader this$0;

    public ItemsPageContinuation(ResourceLoader vVar, ContinuationImpl bVar) {
        super(bVar);
        this.this$0 = vVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Re-enters loadResource with a null argument and this continuation after the top bit of
        // label is set.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.loadResource(null, this);
    }
}
