package chipfactory

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

private val checkedStates = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))

/** A checkable chip [id] with [text], added to [chipGroup]; each colour pair is for unchecked, then checked. */
fun createChip(
    chipGroup: ChipGroup, context: Context, id: Int, text: String, textStyle: Typeface?, textColorDefault: Int,
    textColorChecked: Int, backgroundColorDefault: Int, backgroundColorChecked: Int, strokeColorDefault: Int,
    strokeColorChecked: Int,
): Chip = Chip(context).apply {
    this.id = id
    this.text = text
    textstyle.applyTextStyle(this, textStyle)
    isCheckable = true
    isCheckedIconVisible = false
    setTextColor(ColorStateList(checkedStates, intArrayOf(textColorDefault, textColorChecked)))
    chipBackgroundColor = ColorStateList(checkedStates, intArrayOf(backgroundColorDefault, backgroundColorChecked))
    chipStrokeColor = ColorStateList(checkedStates, intArrayOf(strokeColorDefault, strokeColorChecked))
    chipGroup.addView(this)
}
