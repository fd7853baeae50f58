package app.menu.sections

import app.menu.MenuItem2

/** A line between two sections of a menu's list. */
data class SeparatorItem(override val id: Int) : MenuItem2
