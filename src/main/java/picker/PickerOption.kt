package picker

/** An option of a picker. */
data class PickerOption(val id: String)
