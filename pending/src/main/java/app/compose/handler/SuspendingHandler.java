package app.compose.handler;

import A.t_2;

import K0.l;
import K0.l0_2;

import Nd.c_2;

public interface SuspendingHandler extends l {
  Object handle(l0_2 target, t_2 switchLambda, c_2 nCont);
}
