package app.menu.base

/** A menu row, under the name the rich-content mapper imports. */
typealias MenuItem = app.menu.MenuItem2
