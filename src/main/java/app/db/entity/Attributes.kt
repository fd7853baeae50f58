/*
 * Wraps a view's styled attributes so callers can read a colour state list by index.
 */
package app.db.entity

import android.content.res.ColorStateList
import android.content.res.TypedArray

/** A view's styled attributes. */
class Attributes(val typedArray: TypedArray) {
    /**
     * Passes index straight to the TypedArray and returns null when that attribute is not set.
     */
    fun getColorStateList(index: Int): ColorStateList? = typedArray.getColorStateList(index)
}
