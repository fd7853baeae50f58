package sheet

import android.view.View
import com.synotec.source.core.ui.dialog.topSheet.TopSheetBehavior

/** Moves [sheet]'s settling [view] one animation frame on; when it has arrived, [sheet] takes [targetState]. */
class SettleRunnable(private val sheet: TopSheetBehavior<*>, private val view: View, private val targetState: Int) : Runnable {
    override fun run() {
        if (sheet.viewDragHelper?.continueSettling(true) == true) {
            view.postOnAnimation(this)
        } else {
            sheet.setStateInternal(targetState)
        }
    }
}
