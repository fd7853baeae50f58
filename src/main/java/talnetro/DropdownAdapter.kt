/*
 * Shows each DropdownItem's title as a plain one-line list row, recoloured and, when a typeface is
 * given, refonted each time a row view is produced.
 */
package talnetro

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import dropdown.DropdownItem

/** The entries of a dropdown's popup list, by title, in [itemColor]. */
class DropdownAdapter(context: Context, private val textStyle: Typeface?, private val itemColor: Int, items: List<DropdownItem>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items.map { it.title }) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply {
            // Colour and typeface are set on every call, since super.getView may inflate a fresh
            // row that has neither.
            setTextColor(itemColor)
            textstyle.applyTextStyle(this, textStyle)
        }
}
