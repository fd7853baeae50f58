package app.menu

/** A menu's rows as a grid or a list, under the name the tile screen's collector reads. */
typealias MenuState = app.menus.MenuContainer
