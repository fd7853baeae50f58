/*
 * Listener for a chip group's checked-id changes; it ignores both the group and the id list passed
 * in and reads only from the ChipGroup it was constructed with.
 */
package material.chip;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public final class ChipGroupCheckedListener
implements ChipGroupCheckedStateListener {
    public final ChipGroup chipGroup;

    public ChipGroupCheckedListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, ArrayList<Integer> checkedIds) {
        ChipGroup chipGroup = this.chipGroup;
        // Nothing happens unless the group is single-selection.
        if (chipGroup.isSingleSelection()) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }
}
