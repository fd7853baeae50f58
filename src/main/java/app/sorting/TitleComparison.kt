package app.sorting

/** Orders values by their titles ([getTitle]) under [comparator]; [owner] is the sorter that made it. */
class TitleComparison(
    val owner: Any?,
    val getTitle: (Any?) -> String,
    val comparator: Comparator<String>,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = comparator.compare(getTitle(a), getTitle(b))
}
