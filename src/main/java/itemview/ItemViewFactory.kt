/*
 * Builds an item's Android view as a plain TextView of the item's title; the other constructor
 * values are only held.
 */
package itemview

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.g_2
import com.synotec.presents.data.model.Item
import display.DisplaySettings
import items.ItemActions
import items.ItemStyle
import items.ItemsViewModel

/** `AppHelpers.ItemAndroidView`'s view: a text view showing the item's title. */
class ItemViewFactory(
    val painter: Any,
    val viewModel: ItemsViewModel,
    val fragment: Fragment,
    val item: Item?,
    val eventHandler: g_2,
    val itemActions: ItemActions,
    val itemStyle: ItemStyle,
    val displaySettings: DisplaySettings,
) : (Context) -> View {
    /**
     * With a null item the text is set to null, so the view shows no text.
     */
    override fun invoke(context: Context): View = TextView(context).apply { text = item?.title }
}
