package app.coroutine.state;

import Nd.c_2;

public final class StateMachineContinuation extends c_2 {
  public final ClusterLoader owner;
  public Object input;
  public int label;
  public Object previous;

  public StateMachineContinuation(ClusterLoader owner, c_2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    input = result;
    label |= Integer.MIN_VALUE;
    return owner.loadClusters(null, this);
  }
}
