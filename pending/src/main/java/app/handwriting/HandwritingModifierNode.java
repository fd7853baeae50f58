/*
 * Keeps a focus flag and a content function, and sends pointer handling through one delegate built
 * in the constructor from a lambda that captures this node. Pointer events and c0 go straight to
 * that delegate, and O copies whether the focus state is focused. t packs the four sides of a
 * shared padding into one long, each side first passed through density.P.
 */
package app.handwriting;

import A.l;

import E0.C_2;
import E0.J_2;
import E0.j_2;
import E0.k_2;

import K0.C0_2;
import K0.d_2;
import K0.f_2;
import K0.m;
import K0.n_2;
import K0.y0_2;

import q0.e_2;
import q0.q_2;
import q0.u_2;

public final class HandwritingModifierNode extends m implements y0_2, e_2, q_2 {
  public final J_2 delegate;
  public boolean focused;
  public Ud.a_2 content;

  public HandwritingModifierNode(Ud.a_2 function0) {
    this.content = function0;
    J_2 pointerInput = C_2.a(new l(5, this));
    this.G0(pointerInput);
    this.delegate = pointerInput;
  }

  @Override
  public final void I(j_2 event, k_2 pointerEventPass, long size) {
    this.delegate.I(event, pointerEventPass, size);
  }

  @Override
  public final void O(u_2 focusState) {
    this.focused = focusState.isFocused();
  }

  @Override
  public final void c0() {
    this.delegate.c0();
  }

  @Override
  public final long t() {
    n_2 padding = androidx.compose.foundation.text.handwriting.a_2.a;
    h1.c_2 density = f_2.v(this).B;
    // getClass throws NullPointerException here if the shared padding is null, before any of its
    // sides are read.
    padding.getClass();
    // the read forces class initialization
    int unused = C0_2.b;
    return d_2.d(density.P(padding.a), density.P(padding.b), density.P(padding.c), density.P(padding.d));
  }
}
