/*
 * Plain data holder pairing an id with a mutable list of child menu items.
 */
package app.menu

import app.menus.MenuContainer

data class TileListMenuItem(
  override val id: Int,
  override var menuItems: MutableList<MenuItem2>
): MenuItem2, MenuContainer
