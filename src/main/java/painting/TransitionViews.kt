package painting

import android.view.ViewGroup
import com.synotec.source.core.ui.toolbar.AEGToolbar

/** The top bars that turn transparent while the screen's content is scrolled to its top. */
fun transitionViewOf(toolbar: AEGToolbar): List<ViewGroup?> = listOf(toolbar)
