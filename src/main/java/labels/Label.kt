package labels

/** A piece of display text. */
data class Label(val value: String) {
    companion object {
        /** [label] with its text replaced by [value]. */
        @JvmStatic
        fun withValue(label: Label, value: String): Label = label.copy(value = value)
    }
}
