/*
 * Re-enters AutoSubscriptionStore.isAutoSubscribedTopic after a suspension. It stores the result
 * in value, sets the sign bit of label, and calls again with null and itself; tag is carried on
 * the continuation.
 */
package app.coroutine.steps;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepThreeContinuation extends ContinuationImpl {
  public final AutoSubscriptionStore parent;
  public Object value;
  public String tag;
  public int label;

  public StepThreeContinuation(AutoSubscriptionStore parent, ContinuationImpl continuation) {
    super(continuation);
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    value = result;
    label |= Integer.MIN_VALUE;
    return parent.isAutoSubscribedTopic(null, this);
  }
}
