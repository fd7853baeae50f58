package screen

/** What a screen's top bar shows: its [title] and, with [showNavigation], the back (or a modal's close) button. */
class TopBarConfig(val showNavigation: Boolean, val title: String)
