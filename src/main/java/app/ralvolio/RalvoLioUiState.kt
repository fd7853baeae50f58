/*
 * Pairs a nullable menu config with a no-search-results flag. The collector treats a null config
 * as not yet loaded.
 */
package app.ralvolio

import app.config.MenuConfig

data class RalvoLioUiState(
    val config: MenuConfig?,
    val noSearchResults: Boolean,
)
