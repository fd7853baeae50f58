/*
 * Supplies neighbors for kotlin-reflect's DFS walk over descriptors, choosing by kind. Kind 0,
 * which the shared childrenMapper uses, maps a ValueParameterDescriptor's overridden descriptors
 * to their originals in a new list. Any other kind returns a CallableMemberDescriptor's overridden
 * descriptors as they are. It returns an empty list when that descriptor or its collection is
 * null.
 */
package app.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class ChildrenMapper implements DFS.Neighbors {
  public static final ChildrenMapper childrenMapper = new ChildrenMapper(0);
  public final int kind;

  public ChildrenMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Iterable getNeighbors(Object obj) {
    switch (kind) {
      case 0:
        ValueParameterDescriptor node = (ValueParameterDescriptor) obj;
        Collection columns = node.getOverriddenDescriptors();
        // collectionSizeOrDefault sizes the list from columns and falls back to 10 only for a
        // non-Collection; for example, three overrides give a capacity of 3.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(
            columns,
                10));
        Iterator iterator = columns.iterator();

        while(iterator.hasNext()) {
          result.add(((ValueParameterDescriptor)iterator.next()).getOriginal());
        }

        return result;
      default:
        CallableMemberDescriptor owner = (CallableMemberDescriptor)obj;
        if (owner != null) {
          Collection children = owner.getOverriddenDescriptors();
          if (children != null) {
            return (Iterable)children;
          }
        }
        return Collections.emptyList();
    }
  }
}
