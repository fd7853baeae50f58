/*
 * Dropdown view that shows the selected item's title and a list of items, and remembers the
 * selection across state saving. bind applies the colors, background and text style, stores the
 * items, picks the selected item and wires the title, divider and list to click listeners and an
 * adapter. The selection is tracked by title, not by position. onRestoreInstanceState puts the
 * saved title back, and the next bind turns it into an index. selectedListener must be set before
 * bind to receive the selection that bind reports.
 */
package com.synotec.source.core.ui.weekendBar.dropdown

import app.ui.handlers2.ActionClickListener

import dropdownbase.BaseDropdownView

import textstyle.applyTextStyle

import units.dpToPx

import talnetro.DropdownAdapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.synotec.source.R
import com.synotec.source.databinding.ViewWeekendBarDropdownBinding

import dropdownmodel.DropdownActionListener
import dropdownmodel.DropdownConfig
import dropdown.DropdownItem
import dropdownmodel.DropdownItemClickListener
import dropdownmodel.DropdownSavedState
import dropdownmodel.OnOpenedListener
import dropdownmodel.OnSelectedListener

class WeekendBarDropdown(context: Context, attrs: AttributeSet?) :
    BaseDropdownView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Dismissed in onSaveInstanceState if it is showing.
     */
    var popupWindow: PopupWindow? = null

    var selectedListener: OnSelectedListener? = null
    var openedListener: OnOpenedListener? = null

    /** The popup's click listener's name for [openedListener]. */
    val openListener: OnOpenedListener? get() = openedListener
    /**
     * Because the title is kept rather than an index, a selection still matches after the list is
     * reordered. It is saved in DropdownSavedState.
     */
    var selectedTitle: String? = null

    /**
     * Inflated with no parent, so the layout is not attached to this view here.
     */
    val binding: ViewWeekendBarDropdownBinding = LayoutInflater.from(context)
        .inflate(R.layout.view_weekend_bar_dropdown, null, false)
        .let { ViewWeekendBarDropdownBinding.bind(it) }

    /**
     * Only this 20dp background is used by bind. The 15dp one is not referenced in this class.
     */
    val largeCornerBackground = GradientDrawable().apply {
        setCornerRadius(dpToPx(context, 20).toFloat())
    }

    val smallCornerBackground = GradientDrawable().apply {
        setCornerRadius(dpToPx(context, 15).toFloat())
    }

    var items = listOf<DropdownItem>()

    // Position of the item whose title matches the last selection, or null when none does.
    val lastSelectedIndex: Int?
        get() = selectedTitle?.let { title -> items.indexOfFirst { it.title == title } }?.takeIf { it >= 0 }

    fun bind(
        config: DropdownConfig,
        items: List<DropdownItem>,
        selector: (List<DropdownItem>) -> DropdownItem?,
        hidden: Boolean,
    ) {
        largeCornerBackground.apply {
            setColor(config.backgroundColor)
            setStroke(getResources().getDimensionPixelSize(R.dimen.divider_size), config.tintColor)
        }.also { background = it }

        setTextColor(config.tintColor)

        this.items = items
        visibility = if (hidden) View.GONE else View.VISIBLE
        // With an empty list, bind stops after setting the background, text color and visibility.
        // The old text, listeners and selection stay as they were.
        if (items.isEmpty()) return

        // The configured width is in dp and is converted to pixels. It is also passed on to
        // ActionClickListener.
        val width = config.width?.let { dpToPx(context, it) }
        if (width != null) {
            minWidth = width
        }
        // If the selector returns null, or an item with no title, the previous title is kept. For
        // example, a restored "Sat" survives.
        selector(items)?.title?.let {
            selectedTitle = it
        }

        applyTextStyle(this, config.textStyle)

        compoundDrawables.forEach { it?.setTint(config.tintColor) }
        setOnClickListener(ActionClickListener(this, config, width, 4))

        // Falls back to the first item when the last selection is unknown or no longer listed.
        val selectedIndex = lastSelectedIndex
            .let {
                if (selectedTitle != null && it != null) it
                else {
                    this.items.firstOrNull()?.let { defaultSelection ->
                        selectedTitle = defaultSelection.title
                        this.items.indexOf(defaultSelection)
                    }
                }
            }

        if (selectedIndex != null) {
            with(binding.titleView) {
                setTextColor(config.tintColor)
                applyTextStyle(this, config.textStyle)
                text = selectedTitle
                compoundDrawables.forEach { it?.setTint(config.tintColor) }
                setOnClickListener(DropdownActionListener(this@WeekendBarDropdown, 0))
            }

            binding.divider.apply {
                setBackgroundColor(config.tintColor)
                setOnClickListener(DropdownActionListener(this@WeekendBarDropdown, 1))
            }

            binding.listView.apply {
                adapter = DropdownAdapter(
                    context = context,
                    textStyle = config.popupTextStyle,
                    itemColor = config.tintColor,
                    items = items,
                )

                // This runs on every bind, so the listener hears the selection even when the user
                // did not pick anything.
                setSelection(selectedIndex)
                selectedListener?.onSelected(selectedIndex)

                setOnItemClickListener(DropdownItemClickListener(this@WeekendBarDropdown))
            }
        }
        // If there is still no title, the whole dropdown is hidden, even when bind was told to
        // show it.
        selectedTitle?.let(::setText)
            ?: run { visibility = View.GONE }
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        selectedListener = onSelectedListener
    }

    fun setOnOpenedListener(onOpenedListener: OnOpenedListener) {
        openedListener = onOpenedListener
    }

    /**
     * Closes any open popup before the state is captured. Only the title is saved; the items are
     * supplied again by the next bind.
     */
    override fun onSaveInstanceState(): Parcelable? {
        popupWindow?.dismiss()
        return DropdownSavedState(super.onSaveInstanceState(), selectedTitle)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The cast throws ClassCastException if it is given any other state type.
        val savedState = state as DropdownSavedState
        super.onRestoreInstanceState(savedState.state)
        selectedTitle = savedState.selectedTitle
    }
}
