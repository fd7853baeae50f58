package search

/** Gets the search bar's text, as a string, on every change. */
fun interface SearchQueryListener {
    fun onQueryChanged(query: String)
}
