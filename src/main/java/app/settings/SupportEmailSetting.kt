package app.settings

/** The app-domain setting naming the festival's support email. */
object SupportEmailSetting : StringKey("SupportEmail")
