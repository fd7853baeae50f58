/*
 * Node contract with one method taking a NodeCoordinator, a Function0 and a continuation,
 * returning an Object.
 */
package app.compose.handler;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.NodeCoordinator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface SuspendingHandler extends DelegatableNode {
  Object handle(NodeCoordinator target, Function0 switchLambda, ContinuationImpl nCont);
}
