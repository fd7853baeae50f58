package app.list

/** Narrows rows to a key set: a row stays when its id is one of the keys. */
class KeySetMapper {
    fun mapList(items: List<ListItem>, keys: Set<*>): List<ListItem> = items.filter { it.id in keys }

    /** The section itself when its id is one of the keys, else null. */
    fun mapItem(section: SectionItem, keys: Set<*>): SectionItem? = section.takeIf { it.id in keys }
}
