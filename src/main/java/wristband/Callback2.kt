package wristband

import app.settings.HeaderTextKey
import app.settings.ToolbarLogoSetting
import settingkeys.NoImageFlag
import com.synotec.presents.data.model.Item
import toolbarmodel.ToolbarContent

/**
 * The toolbar content of an item's screen: its title as text, its subtitle below (bold when the caller marks the
 * item [selected]). An item with its own toolbar logo prefers the logo to the text title, unless its `NoImage` setting is
 * "true"; its `headerText` setting, when set, stands for the title.
 */
class Callback2(item: Item, override val selected: Boolean = false) : ToolbarContent {
    override val showsTitle = item.extraProperties[NoImageFlag.name].toBoolean() || item.extraProperties[ToolbarLogoSetting.INSTANCE.key].isNullOrBlank()
    override val content: String? = item.extraProperties[HeaderTextKey.INSTANCE.key] ?: item.title
    override val subtitle: String? = item.subTitle
}
