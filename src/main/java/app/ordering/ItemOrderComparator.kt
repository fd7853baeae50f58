package app.ordering

import com.synotec.presents.data.model.Item

/** The item orders by [kind]: 21 orders by title (case ignored), then by id. */
class ItemOrderComparator(private val kind: Int) : Comparator<Item> {
    override fun compare(a: Item, b: Item): Int = when (kind) {
        21 -> String.CASE_INSENSITIVE_ORDER.compare(a.title, b.title).takeIf { it != 0 } ?: a.id.compareTo(b.id)
        else -> throw IllegalArgumentException("No order $kind")
    }
}
