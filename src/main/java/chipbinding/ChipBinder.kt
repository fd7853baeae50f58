/*
 * Sets a chip's label and checked state together in one call.
 */
package chipbinding

import com.google.android.material.chip.Chip

object ChipBinder {
    fun bind(chip: Chip, label: String, isChecked: Boolean) {
        chip.text = label
        chip.isChecked = isChecked
    }
}
