package wristband

import app.settings.ToolbarLogoSetting
import com.synotec.presents.data.model.Item
import toolbarmodel.ToolbarContent

/**
 * The toolbar content of an item's screen: its title as text, its subtitle below (bold when the caller marks the
 * item [selected]). An item with its own toolbar logo prefers the logo to the text title.
 */
class Callback2(item: Item, override val selected: Boolean = false) : ToolbarContent {
    override val hasSvg = item.extraProperties[ToolbarLogoSetting.INSTANCE.key].isNullOrBlank()
    override val content: String? = item.title
    override val subtitle: String? = item.subTitle
}
