package app.coroutine.steps;

import Nd.c_2;

public final class StepOneContinuation extends c_2 {
  public final AutoSubscriptionStore parent;
  public String tag;
  public Object value;
  public AutoSubscriptionStore stepTwo;
  public int label;

  public StepOneContinuation(AutoSubscriptionStore parent, c_2 continuation) {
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
