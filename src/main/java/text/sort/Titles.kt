package text.sort

import app.placeholder.Titled

/** The text a titled item is sorted by: its title. */
fun Titled.categorize(): String = title.orEmpty()
