package app.navigation2

import com.synotec.presents.data.model.Item
import com.synotec.source.feature.page.PageFragment
import com.synotec.source.feature.schedule.ScheduleFragment

// The lines of ActionLambda that stay out: kind 3 (the timetable's load, on open and after each refresh: the first
// commit's ScheduleFragment runs it as `ActionRunner(3, this, item)`) reads ScheduleFragment.viewModel as the schedule's
// view model (its eventListLoader) and the fragment's colorsProvider and fontsProvider; the built ScheduleFragment
// (the schedule group's) loads its schedule through ScheduleFilterState.load. Kind 2 (the page's load) is built.
class ActionLambda(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      3 -> {
        val fragment = first as ScheduleFragment
        val viewModel = fragment.viewModel
        val scope = fragment.viewModel.viewModelScope
        val item = second as Item
        val itemId = item.id.toLong()
        val colorsProvider = fragment.colorsProvider
        val fontsProvider = fragment.fontsProvider
        val day = fragment.args.navigationParams?.day
        val stage = fragment.args.navigationParams?.stage
        val loader = viewModel.eventListLoader
        // The reset is registered for the view model's scope before any load starts.
        loader.scopeTracker.track(scope) { loader.reset() }
        // Only one event list load runs at a time; later taps are ignored until loadJob is
        // cleared.
        if (loader.loadJob == null) {
          loader.loadJob = scope.launch(Dispatchers.IO) {
            loader.load(itemId, item, colorsProvider, fontsProvider, day, stage)
          }
        }
      }
    }
  }
}
