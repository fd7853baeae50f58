/*
 * Keeps a chip group's CheckGroup in step with the chips added to or removed from it, then passes
 * every hierarchy event on to an optional delegate. On add, a chip without an id gets a generated
 * one, is registered in itemsById under it, is checked in the group if already checked, and
 * receives an internal listener bound to the group. On removal that listener is cleared and the id
 * is dropped from itemsById and checkedIds. Events for other parents or for non-chip children skip
 * this bookkeeping but still reach the delegate.
 */
package material.chip;

import app.lambda.IndexedLambda;

import app.view.ViewUtils;

import material.checkable.CheckGroup;
import material.checkable.CheckableItem;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class ChipGroupHierarchyListener
implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    /**
     * Optional listener that receives every add and remove event after this class's own handling;
     * null means nothing is forwarded.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;
        if (parent == this.chipGroup && child instanceof Chip) {
            // -1 is View.NO_ID; a real id is needed because the chip is keyed by its id in
            // itemsById and checkedIds.
            if (child.getId() == -1) {
                // reading the field initializes the view helper before an id is generated
                WeakHashMap views = ViewUtils.weakViews;
                child.setId(View.generateViewId());
            }
            Chip chip = (Chip)child;
            CheckGroup checkGroup = this.chipGroup.k;
            ((HashMap)checkGroup.itemsById).put(chip.getId(), chip);
            // This initial check happens before the internal listener is attached below.
            if (chip.isChecked()) {
                checkGroup.check(chip);
            }
            // ChipCheckedChangeListener expects an IndexedLambda whose target is a CheckGroup,
            // which is what is built here.
            chip.setInternalOnCheckedChangeListener(new IndexedLambda(8, checkGroup));
        }
        if ((onHierarchyChangeListener = this.delegate) != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;
        if (parent == this.chipGroup && child instanceof Chip) {
            CheckableItem item = (Chip)child;
            CheckGroup checkGroup = this.chipGroup.k;
            // The id is read as it is now, so the map and checked-set entries are removed only if
            // the chip's id has not changed since it was added.
            item.setInternalOnCheckedChangeListener(null);
            ((HashMap)checkGroup.itemsById).remove(Integer.valueOf(item.getId()));
            ((HashSet)checkGroup.checkedIds).remove(item.getId());
        }
        if ((onHierarchyChangeListener = this.delegate) != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
