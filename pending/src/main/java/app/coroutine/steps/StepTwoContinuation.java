package app.coroutine.steps;

import Nd.c_2;

public final class StepTwoContinuation extends c_2 {
  public final AutoSubscriptionStore parent;
  public Object value;
  public int label;

  public StepTwoContinuation(AutoSubscriptionStore parent, c_2 continuation) {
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
