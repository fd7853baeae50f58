package app.menus

import app.menu.MenuItem2

/** A menu entry holding the entries shown under it. */
interface MenuContainer {
    var menuItems: MutableList<MenuItem2>
}
