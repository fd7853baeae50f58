package menugroups

import com.synotec.presents.data.model.Item
import keys.BooleanKey

/** Item setting: the menu's child menus are groups, each child's own items shown under its title. */
object GroupedMenuSetting : BooleanKey("GroupedMenu", false)

fun Item.isGroupedMenu(): Boolean = GroupedMenuSetting.isEnabled(this, null)
