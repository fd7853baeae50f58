package app.menu

import app.ui.Identifiable

/** One entry of a menu screen's list. */
interface MenuItem2 : Identifiable
