/*
 * Called with a view, it sets a TextView's text to the held item's title, shows no text when the
 * item is null, and leaves views of other types unchanged.
 */
package viewcallbacks

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synotec.presents.data.model.Item
import items.ItemActions
import items.ItemStyle
import items.ItemsViewModel

/** `AppHelpers.ItemAndroidView`'s update ([kind] 1): shows the current item's title again. */
class ViewUpdateCallbacks(
    val viewModel: ItemsViewModel,
    val fragment: Fragment,
    val item: Item?,
    val itemActions: ItemActions,
    val itemStyle: ItemStyle,
    val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        (view as? TextView)?.text = item?.title
    }
}
