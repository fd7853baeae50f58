package app.settings

/** The empty inbox's title, text and font colour, as the app's settings may set them. */
object NoNotificationsTitle : StringKey("NoNotificationsTitle")
object NoNotificationsText : StringKey("NoNotificationsText")
object NoNotificationsFontColor : StringKey("NoNotificationsFontColor")
