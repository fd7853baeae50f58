/*
 * Wraps a criteria string as an immutable value extending SharedHelpers.
 */
package app.ralvolio

import app.itemui.SharedHelpers

data class OnSearchCriteriaChanged(
    val criteria: String,
) : SharedHelpers()
