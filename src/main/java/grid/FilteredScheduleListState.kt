package grid

import app.data.KeywordNormalizer
import config.ScheduleConfig

/**
 * The weekends the grid can show: those with events on a stage (a grid's columns are stages), unless the app's
 * `EnableGridView` setting is "false", which leaves none.
 */
fun filteredScheduleListState(config: ScheduleConfig, settings: KeywordNormalizer): ScheduleConfig =
    if (settings.normalize("EnableGridView").equals("false", ignoreCase = true)) config.copy(weekends = emptyList())
    else config.copy(weekends = config.weekends.filter { weekend -> weekend.eventGroups.any { day -> day.eventItemList.any { it.event.location != null } } })
