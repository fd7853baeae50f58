package filterchips

/** A filter chip: its label and whether it is on. */
data class FilterChipModel(val label: String, val isChecked: Boolean)
