package sorting

import app.placeholder.Titled
import app.tutorial.DispatchingBiFunction

/** Sorts titled entries by the title [titleSelector] picks, in [comparator]'s order. */
class TitleSorter(private val titleSelector: (Titled) -> String, private val comparator: Comparator<String>) {
    fun <T : Titled> sort(items: List<T>): List<T> {
        val compare = DispatchingBiFunction(this, titleSelector, comparator)
        return items.sortedWith { a, b -> compare(a, b) as Int }
    }
}
