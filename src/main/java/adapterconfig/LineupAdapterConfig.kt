package adapterconfig

/** How the line-up rows are drawn: whether each section's first row shows its letter. */
class LineupAdapterConfig(val showSectionLetters: Boolean = true)
