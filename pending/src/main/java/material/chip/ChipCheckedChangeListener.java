/*
 * Forwards a chip's checked-state changes first to the CheckGroup reached through chip.m, and then
 * to the listener held in chip.l, each step running only when its field is non-null.
 */
package material.chip;

import app.lambda.IndexedLambda;

import material.checkable.CheckGroup;
import material.checkable.CheckedChangeCallback;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedChangeListener
implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedChangeListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        Chip chip = this.chip;
        CheckedChangeCallback delegate = chip.m;
        if (delegate != null) {
            // The delegate must be an IndexedLambda whose target is a CheckGroup; any other
            // CheckedChangeCallback fails this cast with ClassCastException.
            CheckGroup group = (CheckGroup)((IndexedLambda)delegate).target;
            // The group is notified only when check or uncheck returns true.
            if (isChecked ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                group.onCheckedStateChanged();
            }
        }
        // This runs after the group step, whether or not that step notified the group.
        CompoundButton.OnCheckedChangeListener listener = chip.l;
        if (listener != null) {
            listener.onCheckedChanged(view, isChecked);
        }
    }
}
