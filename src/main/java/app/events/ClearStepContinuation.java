/*
 * Re-enters WidgetDataStore.loadSelectedItemTitle after a suspension. It stores the result, sets
 * the sign bit of label, and calls again with itself; database is carried on the continuation.
 */
package app.events;

import app.widget.WidgetDataStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearStepContinuation extends ContinuationImpl {
  public final WidgetDataStore owner;
  public WidgetDataStore database;
  public int label;
  public Object result;

  public ClearStepContinuation(WidgetDataStore owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return owner.loadSelectedItemTitle(this);
  }
}
