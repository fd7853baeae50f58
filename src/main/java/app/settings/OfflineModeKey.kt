package app.settings

/** App-domain setting: "false" stops the start when the content can't be reached. */
object OfflineModeKey : StringKey("OfflineMode")
