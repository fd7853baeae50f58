package callbacks

import android.view.View

/** A click listener that hands the clicked view to [callback] ([kind] names the screen: 4, the inbox's options). */
class CallbackAdapter(private val kind: Int, private val callback: (Any?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = callback(view)
}
