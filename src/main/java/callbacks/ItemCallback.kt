package callbacks

import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import ui.ads.setDimmed

/** [kind] 25: the toggle menu's header turns transparent while [item]'s page is scrolled to its top. */
class ItemCallback(private val kind: Int, private val item: Item, private val fragment: ToggleMenuFragment) : (Map<Int, Boolean>) -> Unit {
    override fun invoke(atTop: Map<Int, Boolean>) {
        if (kind == 25) setDimmed(fragment.binding.header, atTop[item.id] == true)
    }
}
