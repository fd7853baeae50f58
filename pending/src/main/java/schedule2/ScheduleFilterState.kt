// These lines of the first commit's schedule2/ScheduleFilterState.kt wait here; the rest of the file is built at
// src/main/java/schedule2/ScheduleFilterState.kt. The CompositeHandler its loader is given: app/bridge/CompositeHandler.kt,
// an R8 merge of the merged-files issue (29), is not in the build yet.
package schedule2

import app.bridge.CompositeHandler

class ScheduleFilterState(
    compositeHandler: CompositeHandler,
) : ViewModel(), PresentsFilter {
    private val eventsHandler = PresentsLoader(
        compositeHandler = compositeHandler,
    )
}
