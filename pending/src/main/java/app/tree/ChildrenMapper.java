// These lines of the first commit's app/tree/ChildrenMapper.java can't compile; the rest of the file is built at
// src/main/java/app/tree/ChildrenMapper.java (kotlin-reflect's DFS.Neighbors over descriptors). They wait here:
// - in kind 0, a read of `Oe.e_2.a`, a static field R8 kept to force a class's initialization; no kotlin-reflect
//   class is identified for `Oe.e_2`, and the read has no other effect.
package app.tree;

import Oe.e_2;

public final class ChildrenMapper {
  public final Iterable d(Object obj) {
        // the read forces class initialization
        int state = e_2.a;
  }
}
