package dropdownmodel

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown

/** Colours, text styles and width (dp, null to fit) of a weekend-bar dropdown. */
data class DropdownConfig(
    val backgroundColor: Int,
    val tintColor: Int,
    val textStyle: Typeface?,
    val popupTextStyle: Typeface?,
    val width: Int?,
    /** The popup's border. */
    val strokeColor: Int = backgroundColor,
)

fun interface OnSelectedListener {
    fun onSelected(index: Int)
}

fun interface OnOpenedListener {
    fun onOpened(dropdown: View)

    /** [onOpened] as the popup's click listener calls it. */
    fun onDropdownOpened(dropdown: View) = onOpened(dropdown)
}

/** A dropdown's saved state: the title of its selected entry. */
class DropdownSavedState : View.BaseSavedState {
    val state: Parcelable?
    val selectedTitle: String?

    constructor(state: Parcelable?, selectedTitle: String?) : super(state) {
        this.state = state
        this.selectedTitle = selectedTitle
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        state = superState
        selectedTitle = source.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(selectedTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<DropdownSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?) = DropdownSavedState(source, loader)

            override fun createFromParcel(source: Parcel) = DropdownSavedState(source, null)

            override fun newArray(size: Int) = arrayOfNulls<DropdownSavedState>(size)
        }
    }
}

/** Clicks in a dropdown's popup (its title, its divider) close it; the dropdown itself opens it (ActionClickListener kind 4). */
class DropdownActionListener(private val dropdown: WeekendBarDropdown, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dropdown.popupWindow?.dismiss()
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
