package app.search

import android.text.Editable

/** A search bar listener that hands [onQuery] the text (empty when none) on every change. */
class SearchQueryListener(private val onQuery: (String) -> Unit) : search.SearchQueryListener {
    override fun onQueryChanged(text: Editable?) = onQuery(text?.toString().orEmpty())
}
