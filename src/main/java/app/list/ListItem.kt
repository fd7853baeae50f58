package app.list

/** A row of the tile menu's list. */
interface ListItem {
    val id: Int
}

/** A row that groups other rows (a section). */
interface SectionItem : ListItem
