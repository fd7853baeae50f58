package app.navigation2

/** The first commit's name (in ScheduleFragment) for the app's navigator. */
typealias ScheduleNavigationHelper = app.navigation.Navigator
