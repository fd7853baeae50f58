/*
 * Maps font sizes between sp and dp by interpolating over one pair of same-length lookup tables,
 * reading them in one direction for spToDp and in the other for dpToSp; equality, hash and text
 * form compare array contents, not array identity.
 */
package app.fontscale

import app.flags.FloatInterpolator

/**
 * An implementation of ScaleConverter that uses two size-correlated arrays to perform
 * conversions.
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray,
) : ScaleConverter {
    /**
     * Fails with IllegalArgumentException when the lengths differ or the tables are empty, so both
     * lookups always have paired points to interpolate over.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun dpToSp(dp: Float): Float =
        FloatInterpolator.interpolate(dp, toDpValues, fromSpValues)

    override fun spToDp(sp: Float): Float =
        FloatInterpolator.interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int =
        fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()

    override fun toString(): String =
        "FontScaleConverter{fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() + "}"
}
