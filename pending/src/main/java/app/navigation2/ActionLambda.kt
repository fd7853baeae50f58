package app.navigation2

import com.synotec.presents.data.model.Item
import com.synotec.source.feature.page.PageFragment
import com.synotec.source.feature.schedule.ScheduleFragment

// The lines of ActionLambda that stay out: kinds 2 (the page's favourite toggle) and 3 (the timetable's event list
// load) read PageFragment.viewModel and ScheduleFragment.viewModel as view models (favoriteJob, toggleFavorite,
// eventListLoader, viewModelScope), but the first commit's PageFragment and ScheduleFragment name their navigation
// arguments viewModel (`val viewModel: PageFragmentArgs by navArgs()`, `ScheduleFragmentArgs`). The rest of the class
// is built; the page's favourite toggle is its PageJsInterface.
class ActionLambda(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      2 -> {
        val fragment = first as PageFragment
        val viewModel = fragment.viewModel
        val args = fragment.args
        val otherArgs = fragment.args
        val pageId = fragment.args.pageId
        // A pageId of zero or less means no parent, passed as null.
        val parentId = if (pageId > 0L) pageId else null
        val applicationContext = fragment.activity?.applicationContext
        val item = second as Item
        val htmlButtonType = args.htmlButtonType
        // The tap is ignored while a toggle is running or the fragment has no activity.
        if (viewModel.favoriteJob == null && applicationContext != null) {
          viewModel.favoriteJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.toggleFavorite(item, htmlButtonType, otherArgs.navigationParams, parentId, applicationContext)
          }
        }
      }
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
