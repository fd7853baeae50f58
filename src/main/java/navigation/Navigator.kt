package navigation

/** The app's navigation manager, as the map screens name it. */
typealias Navigator = app.navigation.Navigator
