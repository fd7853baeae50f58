/*
 * Helpers for building and styling views. createChip assembles a checkable Material chip whose
 * text, background and stroke colours switch through ColorStateLists built on the shared
 * checkedStates rows, then attaches it to its group. The remaining functions adjust RecyclerView
 * side padding and decorations, apply a TextStyle, find a nested TextView, attach coloured
 * clickable spans and hide a background.
 */
package app.ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import app.settings.CellSideMarginSetting

import com.synotec.source.R
import com.synotec.presents.data.model.Item
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import text.TextStyle

import spacing.SpacingUtils

/**
 * Row order matters: the first row matches only when unchecked (negated attribute) and the second
 * only when checked, and ColorStateList takes the first matching row, so every colour array paired
 * with it must be in default, checked order.
 */
val checkedStates = arrayOf(
    intArrayOf(-android.R.attr.state_checked),
    intArrayOf(android.R.attr.state_checked)
)

fun createChip(
    chipGroup: ChipGroup,
    context: Context,
    id: Int,
    text: String,
    textStyle: TextStyle?,
    @ColorInt textColorDefault: Int,
    @ColorInt textColorChecked: Int,
    @ColorInt backgroundColorDefault: Int,
    @ColorInt backgroundColorChecked: Int,
    @ColorInt strokeColorDefault: Int,
    @ColorInt strokeColorChecked: Int
): Chip {
    val strokeWidth = chipGroup.resources.getDimension(R.dimen.dimen_1)
    val cornerRadius = chipGroup.resources.getDimension(R.dimen.dimen_6)
    val chipSidesPadding = chipGroup.resources.getDimension(R.dimen.dimen_1_dot_5)

    val chip = Chip(context, null)
    chip.id = id
    chip.text = text
    chip.setTextAppearanceResource(R.style.TextAppearance_Material3_TitleSmall)
    // Turns off the chip's minimum touch-target enforcement so its bounds follow its own content
    // and padding.
    chip.setEnsureMinTouchTargetSize(false)
    chip.ensureAccessibleTouchTarget(0)
    chip.isCheckedIconVisible = false
    chip.isCheckable = true
    chip.chipStartPadding = chipSidesPadding
    chip.chipEndPadding = chipSidesPadding
    chip.chipStrokeWidth = strokeWidth
    // To ensure corners' radius is the same for all of them, specify each
    // corner's size to be equal to the radius (default one)
    val shape = ShapeAppearanceModel.builder()
    shape.setTopLeftCorner(RoundedCornerTreatment())
    shape.setTopRightCorner(RoundedCornerTreatment())
    shape.setBottomRightCorner(RoundedCornerTreatment())
    shape.setBottomLeftCorner(RoundedCornerTreatment())
    shape.setTopLeftCornerSize(AbsoluteCornerSize(cornerRadius))
    shape.setTopRightCornerSize(AbsoluteCornerSize(cornerRadius))
    shape.setBottomRightCornerSize(AbsoluteCornerSize(cornerRadius))
    shape.setBottomLeftCornerSize(AbsoluteCornerSize(cornerRadius))
    shape.setTopEdge(EdgeTreatment())
    shape.setRightEdge(EdgeTreatment())
    shape.setBottomEdge(EdgeTreatment())
    shape.setLeftEdge(EdgeTreatment())
    chip.setShapeAppearanceModel(shape.build())
    // Runs after the text appearance so a non-null TextStyle overrides its size and typeface; null
    // keeps the TitleSmall appearance.
    chip.applyTextStyle(textStyle)
    chip.setTextColor(ColorStateList(
        checkedStates,
        intArrayOf(textColorDefault, textColorChecked)
    ))
    chip.setChipBackgroundColor(ColorStateList(
        checkedStates,
        intArrayOf(backgroundColorDefault, backgroundColorChecked)
    ))
    chip.setStrokeColors(strokeColorDefault, strokeColorChecked)
    // The returned chip already has this group as parent, so callers must not add it to another
    // view group.
    chipGroup.addView(chip)
    return chip
}

fun RecyclerView.applyItemPadding(item: Item) {
    // Only left and right padding change, both set to the item's side margin in pixels; top and
    // bottom padding are kept.
    val sideMargin = CellSideMarginSetting.margin(item, null)
    val margin = SpacingUtils.toPixels(context, sideMargin)
    setPadding(margin, paddingTop, margin, paddingBottom)
}

fun TextInputEditText.bindTextInputLayout(layout: TextInputLayout) {
    this.addTextChangedListener(com.hbb20.d_2(2, layout))
}

/**
 * Depth-first, pre-order search: the view itself wins if it is a TextView, subclasses included,
 * otherwise children are searched in index order and the first hit returns; null when there is
 * none.
 */
fun findFirstTextView(view: View): TextView? {
    if (view is TextView) return view
    if (view is ViewGroup) {
        val children = (0 until view.childCount).map { view.getChildAt(it) }
        for (child in children.toList()) {
            val textView = findFirstTextView(child)
            if (textView != null) return textView
        }
    }
    return null
}

fun RecyclerView.removeAllItemDecorations() {
    // Each removal shifts the rest down, so removing index 0 until the count is zero clears them
    // all.
    while (itemDecorationCount > 0) {
        // Delete elements from start
        removeItemDecorationAt(0)
    }
}

/** [removeAllItemDecorations] as the schedule screens call it. */
@JvmName("removeAllItemDecorationsOf")
fun removeAllItemDecorations(recyclerView: RecyclerView) = recyclerView.removeAllItemDecorations()

/** The item's side padding on the list ([applyItemPadding]); no item leaves it. */
fun applyItemStyle(recyclerView: RecyclerView, item: Item?) {
    if (item != null) recyclerView.applyItemPadding(item)
}

fun TextView.applyTextStyle(textStyle: TextStyle?) {
    // A null style leaves size and typeface untouched.
    if (textStyle != null) {
        this.setTextSize(textStyle.size)
        this.typeface = textStyle.typeface
    }
}

/**
 * Each link gets a span only on its first case-insensitive occurrence; links not found are
 * skipped. Example: text "Read Terms and terms" with link "terms" spans indices 5 to 10, the
 * capitalised "Terms".
 */
fun TextView.setClickableLinks(textToPaint: String, color: Int, vararg clickableElements: Pair<String, () -> Unit>) {
    val builder = android.text.SpannableString(textToPaint)
    clickableElements.forEach { (link, clickableLambda) ->
        val mSpan = ColoredClickableSpan(color, clickableLambda)
        val startIndexOfLink = textToPaint.indexOf(link, 0, true)
        if (startIndexOfLink != -1) {
            builder.setSpan(
                mSpan,
                startIndexOfLink,
                startIndexOfLink + link.length,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    // LinkMovementMethod routes taps to the ClickableSpans; without it the spans draw but never
    // run their actions.
    this.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    this.setText(builder)
}

fun Chip.setStrokeColors(
    @ColorInt strokeColorDefault: Int,
    @ColorInt strokeColorChecked: Int
) {
    this.chipStrokeColor = ColorStateList(
        checkedStates,
        intArrayOf(strokeColorDefault, strokeColorChecked)
    )
}

/**
 * 0x00 and 0xFF are the ends of the Drawable alpha range 0 to 255; a view with no background is
 * left unchanged.
 */
fun View.setDimmed(isDimmed: Boolean) {
    // Make the background fully transparent while dimmed
    background?.alpha = if (isDimmed) 0x00 else 0xFF
}
