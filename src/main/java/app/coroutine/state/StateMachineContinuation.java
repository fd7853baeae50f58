/*
 * Re-enters ClusterLoader.loadClusters after a suspension. It stores the result in input, sets the
 * sign bit of label (label 1 becomes Integer.MIN_VALUE | 1), and calls again with null and itself.
 */
package app.coroutine.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
  public final ClusterLoader owner;
  public Object input;
  public int label;
  public Object previous;

  public StateMachineContinuation(ClusterLoader owner, ContinuationImpl continuation) {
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
