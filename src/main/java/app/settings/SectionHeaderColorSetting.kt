/*
 * Resolves the section header background colour for an item, based on the item's text for this
 * setting and the palette's colour for the default role.
 */
package app.settings

import app.core.dispatch.ItemUtils
import theme.AegColorPalette as ColorPalette
import app.theme.AegColorRole as ColorRole
import app.theme.ColorRoles
import app.graphics.ColorParser
import com.synotec.presents.data.model.Item

class SectionHeaderColorSetting(
    val palette: ColorPalette,
    override val name: String = "SectionHeaderBackgroundColor",
    val default: ColorRole = ColorRoles.sectionHeaderBackground,
) : NamedSetting(name) {

    /**
     * Passes both the palette colour of the default role and the item's own value to ColorParser,
     * which gives the final colour integer.
     */
    fun resolveColor(item: Item): Int {
        val hex = ItemUtils.resolveText(item, this, null)
        val defaultHex = palette.resolve(default)
        return ColorParser.parse(defaultHex, hex)
    }

    /**
     * Delegates straight to the instance method.
     */
    companion object {
        /** [setting]'s colour for [item], in the form the section headers call. */
        fun resolveColor(setting: SectionHeaderColorSetting, item: Item): Int = setting.resolveColor(item)
    }
}
