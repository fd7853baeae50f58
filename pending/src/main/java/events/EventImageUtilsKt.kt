package events

import Ad.b_2
import F3.g_2
import Oe.e_2
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import ge.i_2
import je.d_2
import java.io.EOFException
import kotlin.math.max
import kotlin.math.min
import se.f_2

@Composable
fun ShowImageOverlay(
    imageUrl: String,
    caption: String?,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Long,
    cornerRadius: Int
) {
    // Both states are remembered, so zoom and pan survive recomposition but reset when the overlay
    // leaves composition.
    val scale = remember { mutableFloatStateOf(0.91f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        EventCardContent(
            backgroundColor,
            cornerRadius,
            imageUrl,
            caption,
            scale,
            offset,
            onClose,
        )
    }
}

/** Factor by which a source size must be scaled to fill or fit the destination size. */
fun scaleMultiplier(
    sourceWidth: Int,
    sourceHeight: Int,
    destinationWidth: Int,
    destinationHeight: Int,
    scale: g_2
): Double {
    // Source 200x100 into 400x400 gives ratios 2 and 4: FILL returns 4, FIT returns 2. A zero
    // source side yields Infinity or NaN rather than throwing.
    val widthRatio = destinationWidth.toDouble() / sourceWidth
    val heightRatio = destinationHeight.toDouble() / sourceHeight
    return when (scale) {
        g_2.FILL -> max(widthRatio, heightRatio)
        g_2.FIT -> min(widthRatio, heightRatio)
    }
}

/** First day header that is marked as today, or null. */
fun List<EventListItem>.findTodayHeader(): EventListItem? =
    firstOrNull { (it as? DayHeader)?.today == true }

/** Whether the member itself or one of the members it overrides belongs to the special built-in set. */
fun isSpecialBuiltinMember(callableMemberDescriptor: d_2): Boolean {
    // A name outside f_2.d rules the member out before any recursion over s().
    if (callableMemberDescriptor.getName() !in f_2.d) return false
    if (e_2.c(callableMemberDescriptor) in f_2.c && callableMemberDescriptor.A0().isEmpty()) return true
    if (!i_2.A(callableMemberDescriptor)) return false
    return callableMemberDescriptor.s().any { isSpecialBuiltinMember(it) }
}

/**
 * Throws if the fragment is not attached, because requireContext is used.
 */
fun Fragment.isLandscape(): Boolean =
    requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

@Throws(EOFException::class)
fun b_2.readFully(destination: ByteArray, offset: Int, length: Int) {
    val readPosition = b
    // Throws before copying, so destination stays untouched when fewer than length bytes lie
    // between b and c.
    if (c - readPosition < length) {
        throw EOFException("Not enough bytes to read a byte array of size $length.")
    }
    val memory = a
    // A writable array-backed buffer is copied straight from its array. Otherwise duplicate() is
    // read, so the position of memory itself does not move.
    if (memory.hasArray() && !memory.isReadOnly) {
        // arrayOffset is added because the buffer may start partway into its backing array.
        System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
    } else {
        memory.duplicate().get(destination, offset, length)
    }
    c(length)
}
