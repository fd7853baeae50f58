package events

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import coil.size.Scale
import kotlin.math.max
import kotlin.math.min

/** Factor by which a source size must be scaled to fill or fit the destination size. */
fun scaleMultiplier(
    sourceWidth: Int,
    sourceHeight: Int,
    destinationWidth: Int,
    destinationHeight: Int,
    scale: Scale
): Double {
    // Source 200x100 into 400x400 gives ratios 2 and 4: FILL returns 4, FIT returns 2. A zero
    // source side yields Infinity or NaN rather than throwing.
    val widthRatio = destinationWidth.toDouble() / sourceWidth
    val heightRatio = destinationHeight.toDouble() / sourceHeight
    return when (scale) {
        Scale.FILL -> max(widthRatio, heightRatio)
        Scale.FIT -> min(widthRatio, heightRatio)
    }
}

/** First day header that is marked as today, or null. */
fun List<EventListItem>.findTodayHeader(): EventListItem? =
    firstOrNull { (it as? DayHeader)?.today == true }

/**
 * Throws if the fragment is not attached, because requireContext is used.
 */
fun Fragment.isLandscape(): Boolean =
    requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
