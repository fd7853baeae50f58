// These lines of the first commit's app/topic/ItemTitleCollector.kt wait here; the rest of the file (the schedule's
// stage order, collectItemTitles) is built at src/main/java/app/topic/ItemTitleCollector.kt.
// resolveTitles sorts through CrashReporter.sortItems: app/flags/CrashReporter.kt is an R8 merge of the merged-files
// issue (29), not in the build yet (and its built sort is sortByTitle), with app.placeholder.TitledItem's categorize.
package app.topic

object ItemTitleCollector {
    fun resolveTitles(
        sorter: CrashReporter,
        titles: List<String>,
        previousSortedTitles: List<String>?,
    ): List<String> {
        // The previous order is reused while it still covers every title. For example, previous
        // [B, A, C] and titles [A, B] give [B, A].
        return if (previousSortedTitles == null || !previousSortedTitles.containsAll(titles)) {
            sorter.sortItems(
                items = titles.map(::TitledItem),
                categoryProvider = { it.categorize() },
                sortOrder = CategoryOrder.LETTERS_FIRST
            )
                .map { it.title }
        } else {
            previousSortedTitles
                .filter { it in titles }
        }
    }
}
