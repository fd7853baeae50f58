package embedded

import app.menu.MenuItem2

/** A mixed menu's embedded section (HandlerDispatcher kind 10 keeps every section's rows when the menu holds one). */
class EmbeddedMenuItem(override val id: Int) : MenuItem2
