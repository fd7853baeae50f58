package app.tree;

import Id.q_2;
import Id.w_2;

import Oe.e_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import me.Q_2;

public final class ChildrenMapper implements hf.a_2 {
  public static final ChildrenMapper childrenMapper = new ChildrenMapper(0);
  public final int kind;

  public ChildrenMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Iterable d(Object obj) {
    switch (kind) {
      case 0:
        Q_2 node = (Q_2) obj;
        // the read forces class initialization
        int state = e_2.a;
        Collection columns = node.s();
        ArrayList result = new ArrayList(q_2.V(
            columns,
                10));
        Iterator iterator = columns.iterator();

        while(iterator.hasNext()) {
          result.add(((me.Q_2)iterator.next()).U0_3());
        }

        return result;
      default:
        je.d_2 owner = (je.d_2)obj;
        if (owner != null) {
          Collection children = owner.s();
          if (children != null) {
            return (Iterable)children;
          }
        }
        return w_2.d;
    }
  }
}
