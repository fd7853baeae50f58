package app.settings

/** Turns the lists' pull-to-refresh off when "true". */
object DisablePullDownRefresh : DefaultedSetting("DisablePullDownRefresh", "false")
