package dropdownmodel

import android.graphics.Typeface
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupWindow
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown

/** Colours, text styles and width (dp, null to fit) of a weekend-bar dropdown. */
data class DropdownConfig(
    val backgroundColor: Int,
    val tintColor: Int,
    val textStyle: Typeface?,
    val popupTextStyle: Typeface?,
    val width: Int?,
)

fun interface OnSelectedListener {
    fun onSelected(index: Int)
}

fun interface OnOpenedListener {
    fun onOpened(dropdown: View)
}

/** A dropdown's saved state: the title of its selected entry. */
class DropdownSavedState(val state: Parcelable?, val selectedTitle: String?) : View.BaseSavedState(state)

/** Clicks on a dropdown: [kind] 2 opens its list in a popup, the others (its title, its divider in the popup) close it. */
class DropdownActionListener(private val dropdown: WeekendBarDropdown, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dropdown.popupWindow?.dismiss()
        if (kind != 2) return
        dropdown.openedListener?.onOpened(dropdown)
        (dropdown.binding.root.parent as? ViewGroup)?.removeView(dropdown.binding.root)
        dropdown.popupWindow = PopupWindow(dropdown.binding.root, maxOf(dropdown.width, dropdown.minWidth),
            ViewGroup.LayoutParams.WRAP_CONTENT, true).apply { showAsDropDown(dropdown) }
    }
}

/** An entry picked in the popup: it becomes the dropdown's selection and its listener hears of it. */
class DropdownItemClickListener(private val dropdown: WeekendBarDropdown) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = dropdown.items.getOrNull(position) ?: return
        dropdown.selectedTitle = item.title
        dropdown.text = item.title
        dropdown.binding.titleView.text = item.title
        dropdown.popupWindow?.dismiss()
        dropdown.selectedListener?.onSelected(position)
    }
}
