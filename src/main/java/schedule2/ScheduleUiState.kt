package schedule2

import events.Weekend

/**
 * State for schedule rendering
 */
data class ScheduleUiState(
    val config: List<Weekend>,
    val filteredConfig: List<Weekend>,
    val noContent: Boolean,
    val noSearchResults: Boolean,
)
