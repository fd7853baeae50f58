package inboxkeys

import app.settings.StringKey

/** The inbox's background colour. */
object InboxBackgroundKey : StringKey("InboxBackgroundColor")
