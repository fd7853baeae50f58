package app.sections

import app.list.ListItem
import app.list.SectionItem

/** A section whose rows open and close. */
data class ExpandableSection(override val id: Int, val items: List<ListItem>) : SectionItem

/** A section whose rows stand in the list as they are. */
data class GroupSection(override val id: Int, val items: List<ListItem>) : SectionItem

/** A section shown as a grid of its rows. */
data class GridSection(override val id: Int, val items: List<ListItem>) : SectionItem

/** A section shown as a row that scrolls sideways. */
data class CarouselSection(override val id: Int, val items: List<ListItem>) : SectionItem
