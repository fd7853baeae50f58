package app.header.items

import app.menu.MenuItem2

/** A heading row of a menu screen. */
abstract class HeaderItem : MenuItem2
