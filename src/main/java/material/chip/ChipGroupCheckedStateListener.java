/*
 * Callback taking a chip group together with a list of integer checked ids.
 */
package material.chip;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public interface ChipGroupCheckedStateListener {
    public void onCheckedChanged(ChipGroup group, ArrayList<Integer> checkedIds);
}
