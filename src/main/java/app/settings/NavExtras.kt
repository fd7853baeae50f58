package app.settings

/** The app-domain setting naming the item the settings screen links to (its id); unset: no link. */
object NavExtras : DefaultedSetting("NavExtras", null)
