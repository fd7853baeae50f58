package search

import android.text.Editable

/** Gets the search text on every change. */
fun interface SearchQueryListener {
    fun onQueryChanged(text: Editable?)
}
