package matching

/** A list row the search can find: by its [searchText] and its [keywords]. */
interface Matchable {
    val searchText: String
    val keywords: List<String> get() = emptyList()
}
