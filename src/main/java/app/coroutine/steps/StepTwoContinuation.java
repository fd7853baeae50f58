/*
 * Re-enters AutoSubscriptionStore.getTopicLastUpdated after a suspension. It stores the result in
 * value, sets the sign bit of label, and calls again with only itself as the argument.
 */
package app.coroutine.steps;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepTwoContinuation extends ContinuationImpl {
  public final AutoSubscriptionStore parent;
  public Object value;
  public int label;

  public StepTwoContinuation(AutoSubscriptionStore parent, ContinuationImpl continuation) {
    super(continuation);
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    value = result;
    label |= Integer.MIN_VALUE;
    return parent.getTopicLastUpdated(this);
  }
}
