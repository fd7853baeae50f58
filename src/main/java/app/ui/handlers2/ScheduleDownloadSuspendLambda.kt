/*
 * Shows the schedule download sheet through NavState, passing the binding, the callback, a string
 * read from the binding's context, and true.
 */
package app.ui.handlers2

import com.synotec.source.databinding.BottomSheetScheduleDownloadBinding
import kotlinx.coroutines.CoroutineScope

class ScheduleDownloadSuspendLambda(
    val screen: NavState,
    val binding: BottomSheetScheduleDownloadBinding,
    val callback: ScheduleCallback,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val text = this.binding.root.context.getString(2132083216)
        screen.showSheet(this.binding, true, this.callback, text)
    }
}
