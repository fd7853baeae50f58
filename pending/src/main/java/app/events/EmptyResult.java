/*
 * Holds a shared EMPTY instance built with an empty pair array; the constructor passes both
 * arguments straight to its superclass.
 */
package app.events;

import Hd.k_2;

public final class EmptyResult extends v6.b_2 {
  public static final EmptyResult EMPTY = new EmptyResult(
      v6.d_2.n,
      new k_2[]{});

  public EmptyResult(v6.f_2 kind, k_2[] pairs) {
    super(kind, pairs);
  }
}
