package app.coroutine.steps;

import Nd.c_2;

public final class StepThreeContinuation extends c_2 {
  public final AutoSubscriptionStore parent;
  public Object value;
  public String tag;
  public int label;

  public StepThreeContinuation(AutoSubscriptionStore parent, c_2 continuation) {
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
