/*
 * Data holder for a menu container that also carries a grid span count.
 */
package app.menu

import app.menus.MenuContainer

data class TileGridMenuItem(
  override val id: Int,
  override var menuItems: MutableList<MenuItem2>,
  val gridSpanCount: Int
): MenuItem2, MenuContainer
