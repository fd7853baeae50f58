/*
 * Re-enters AutoSubscriptionStore.addAutoSubscribedTopic after a suspension. It stores the result
 * in value, sets the sign bit of label, and calls again with null and itself; tag and stepTwo are
 * carried on the continuation.
 */
package app.coroutine.steps;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepOneContinuation extends ContinuationImpl {
  public final AutoSubscriptionStore parent;
  public String tag;
  public Object value;
  public AutoSubscriptionStore stepTwo;
  public int label;

  public StepOneContinuation(AutoSubscriptionStore parent, ContinuationImpl continuation) {
    super(continuation);
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    value = result;
    label |= Integer.MIN_VALUE;
    return parent.addAutoSubscribedTopic(null, this);
  }
}
