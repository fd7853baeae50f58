package checklisteners

import com.google.android.material.chip.ChipGroup

/** A chip checked in [group] ([kind] 12: the weekend bar's days): [onSelected] gets its id, the day's index. */
class ChipCheckedListener(@Suppress("unused") private val kind: Int, private val onSelected: (Int) -> Unit, private val group: ChipGroup) :
    ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        checkedIds.firstOrNull()?.let(onSelected)
    }
}
