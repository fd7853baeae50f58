/*
 * Schedule screen state holding the full and filtered configs and two empty-state flags. It also
 * exposes collector-facing aliases.
 */
package schedule2

import config.ScheduleConfig

/**
 * State for schedule rendering
 */
data class ScheduleUiState(
    val config: ScheduleConfig,
    val filteredConfig: ScheduleConfig,
    val noContent: Boolean,
    val noSearchResults: Boolean,
) : ScheduleShareData {
    /**
     * eventId comes from the unfiltered config, so it stays the same however the search narrows
     * the list.
     */
    override val eventId: Int get() = config.eventId

    // The flow collector's names.
    val showNoContent: Boolean get() = noContent
    val showNoResults: Boolean get() = noSearchResults
    val listState: ScheduleConfig get() = filteredConfig
}
