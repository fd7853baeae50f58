package textstyle

import android.graphics.Typeface
import android.widget.TextView

/** Sets [typeface] on [view]; a null typeface keeps the view's own. */
fun applyTextStyle(view: TextView, typeface: Typeface?) {
    if (typeface != null) view.typeface = typeface
}
