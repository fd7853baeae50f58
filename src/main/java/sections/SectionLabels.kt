package sections

/** A fast scroller's label for a list section ("#" for a row outside the letters). */
object SectionLabels {
    fun labelFor(section: String?): String = section?.takeIf { it.isNotBlank() } ?: "#"
}
