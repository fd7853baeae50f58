package app.menus

import app.menu.MenuItem2

/** A menu row that holds other rows. */
interface MenuContainer {
    var menuItems: MutableList<MenuItem2>
}
