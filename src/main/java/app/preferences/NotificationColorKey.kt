package app.preferences

/** The notification setting holding the colour of the app's notifications. */
const val NotificationColorKey = "NotificationColor"
