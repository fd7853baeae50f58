package app.lineup

import androidx.lifecycle.ViewModel
import app.coroutines.DispatcherProvider
import app.data.ItemQueries
import app.theme.AegColorRole
import barconfig.WeekendBarConfig
import com.synotec.presents.data.model.Item
import dagger.hilt.android.lifecycle.HiltViewModel
import events.Weekend
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import sections.SectionProvider
import theme.AegColorPalette

/**
 * The line-up with a weekend bar (ScheduleUiLambda case 4 binds its [state]): the root item's artists and the weekends
 * they play, one load at a time ([loadJob]), and the line-up's view logged once ([tracker], [viewTracked]).
 */
@HiltViewModel
class LineupViewModel @Inject constructor(
    val dispatchers: DispatcherProvider,
    val tracker: LineupTracker,
    private val items: ItemQueries,
    private val sections: SectionProvider,
    private val palette: AegColorPalette,
) : ViewModel() {
    val state = MutableStateFlow(LineupState(null, true))
    var loadJob: Job? = null
    var viewTracked = false

    /** Reads [rootItem]'s artists and the weekends any of them plays into [state]. */
    suspend fun loadLineup(rootItem: Item) {
        val artists = items.getKeywords(rootItem.id).map { it.id }.toSet()
        val weekends = sections.weekends().filter { weekend -> weekend.itemIds.any { it in artists } }
        val bar = WeekendBarConfig(
            weekends.mapIndexed { i, weekend -> Weekend(weekend.title, i + 1, emptyList()) }, emptyList(),
            palette.getColor(AegColorRole.Background), palette.getColor(AegColorRole.Background), palette.getColor(AegColorRole.Font),
            palette.getColor(AegColorRole.Font), palette.getColor(AegColorRole.Icon), palette.getColor(AegColorRole.ACCENT),
        )
        state.value = LineupState(bar, artists.isEmpty())
    }
}
