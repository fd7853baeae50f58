package wristband

import com.synotec.presents.data.model.Item
import toolbarmodel.ToolbarContent

/** The toolbar content of an item's screen: its title as text, its subtitle below. */
class Callback2(item: Item) : ToolbarContent {
    override val hasSvg = true
    override val content: String? = item.title
    override val subtitle: String? = item.subTitle
    override val selected = false
}
