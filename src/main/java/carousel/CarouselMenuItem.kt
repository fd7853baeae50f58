package carousel

import app.menu.MenuItem2

/** A mixed menu's carousel section (HandlerDispatcher kind 10 keeps every section's rows when the menu holds one). */
class CarouselMenuItem(override val id: Int) : MenuItem2
