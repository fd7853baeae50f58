package app.menu

import app.ui.Identifiable

/** A row of a menu screen. */
interface MenuItem2 : Identifiable
