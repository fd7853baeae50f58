package app.navigation2

/** ScheduleFragment's name for the app's navigator. */
typealias ScheduleNavigationHelper = app.navigation.Navigator
