/*
 * Draws an Android-backed image bitmap, scaled to fill the current draw area. Sizes are packed
 * into a Long, with the width in the high 32 bits and the height in the low 32 bits. The source
 * region always starts at the origin, and its size is checked against the bitmap once, in init.
 * The base Painter.draw pushes changed alpha and color filter values through the setters, then
 * calls onDraw, which reads the stored values. filterQuality stays at 1 because nothing here
 * reassigns it, so toString reports it as "Low".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package painter

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize


import androidx.compose.ui.graphics.AndroidImageBitmap as BitmapImage

import androidx.compose.ui.graphics.ColorFilter

import androidx.compose.ui.graphics.FilterQuality


import androidx.compose.ui.node.LayoutNodeDrawScope as NodeDrawScope



internal class BitmapPainter(
    private val image: BitmapImage,
    private val srcSize: Long
) : Painter() {

    private val intSize: Long
    private var alpha: Float
    private var colorFilter: ColorFilter? = null
    private var filterQuality: Int = 1

    init {
        // srcOffset is always zero; srcSize must be non-negative and fit inside the bitmap
        require(0L.toInt() >= 0 && 0L.toInt() >= 0 &&
            (srcSize shr 32).toInt() >= 0 && (srcSize and 0xFFFFFFFFL).toInt() >= 0 &&
            (srcSize shr 32).toInt() <= image.bitmap.width && (srcSize and 0xFFFFFFFFL).toInt() <= image.bitmap.height
        )
        intSize = srcSize
        alpha = 1.0f
    }

    /**
     * The intrinsic size equals the source size converted to floats. For example, a width of 100
     * and a height of 50 become Size(100f, 50f).
     */
    override val intrinsicSize: Long get() = IntSize(intSize).toSize().packedValue

    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    override fun onDraw(drawScope: NodeDrawScope) {
        // The destination size comes from the canvas size's float bits, rounded to the nearest
        // integer. For example, a width of 99.6 becomes 100.
        val dstWidth = Math.round(Float.fromBits((drawScope.canvasDrawScope.size.packedValue shr 32).toInt()))
        val dstHeight = Math.round(Float.fromBits((drawScope.canvasDrawScope.size.packedValue and 0xFFFFFFFFL).toInt()))
        // Draws the source rectangle from (0,0) at srcSize into a destination rectangle from (0,0)
        // at the rounded canvas size.
        drawScope.drawImage(
            image, IntOffset.Zero,
            IntSize(srcSize), IntOffset.Zero,
            // width in the high 32 bits, height in the low 32 bits
            IntSize((dstWidth.toLong() shl 32) or (dstHeight.toLong() and 0xFFFFFFFFL)),
            alpha, colorFilter = colorFilter, filterQuality = FilterQuality(filterQuality)
        )
    }

    /**
     * Equality looks at the image, source size and filter quality. Alpha and color filter do not
     * count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (IntOffset(0L) != IntOffset(0L)) return false
        if (IntSize(srcSize) != IntSize(other.srcSize)) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    /**
     * Combines the same fields as equals with a multiplier of 31, plus a zero term for the fixed
     * offset, so equal painters hash the same.
     */
    override fun hashCode(): Int {
        var result = image.hashCode() * 31
        result = (result + 0L.hashCode()) * 31
        result = (result + srcSize.hashCode()) * 31
        return filterQuality.hashCode() + result
    }

    /**
     * Filter quality values 0 to 3 map to their names, and any other value prints "Unknown".
     */
    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=${IntOffset(0L)}, " +
            "srcSize=${IntSize(srcSize)}, " +
            "filterQuality=${if (
                filterQuality == 0
            ) {
                "None"
            } else if (
                filterQuality == 1
            ) {
                "Low"
            } else if (
                filterQuality == 2
            ) {
                "Medium"
            } else if (
                filterQuality == 3
            ) {
                "High"
            } else {
                "Unknown"
            }}" +
            ")"
    }
}
