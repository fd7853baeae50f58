package search

import android.text.Editable

/** Gets the search text on every change. */
typealias SearchCallback = (Editable?) -> Unit
