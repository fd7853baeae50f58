/*
 * Builds the weekend dropdown's popup list. The adapter makes one titled row per weekend, numbered
 * from 1, so a count of 0 gives an empty list. The click listener turns a row's 0-based position
 * into the 1-based weekend, copies that row's text into the dropdown's input, clears its error and
 * dismisses the popup.
 */
package talnetro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.ui.util.applyTextStyle
import com.synotec.source.R
import com.synotec.source.feature.wristband.pulse.TalneTroWeekendDropdown
import text.TextStyle

/** The weekend dropdown's rows, "Weekend 1" to "Weekend [count]", in [textColor] and [textStyle]. */
class TalneTroWeekendDropdownListAdapter(context: Context, count: Int, private val textColor: Int, private val textStyle: TextStyle?) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, List(count) { context.getString(R.string.weekend_lecture_dropdown_item_title, it + 1) }) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            setTextColor(textColor)
            applyTextStyle(textStyle)
        }
}

/** A tap on a row of [listView] chooses that weekend in [dropdown] and closes its list. */
class TalneTroWeekendDropdownItemClickListener(private val dropdown: TalneTroWeekendDropdown, private val listView: ListView) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions count from 0 and weekends from 1, so a tap on the third row gives position 2
        // and selectedWeekend 3.
        dropdown.selectedWeekend = position + 1
        // The input takes the adapter's own row text, so it reads the same as the list entry.
        dropdown.binding.weekendDropdownTextInput.setText(listView.adapter.getItem(position).toString())
        dropdown.setError(null)
        dropdown.popupWindow?.dismiss()
    }
}
