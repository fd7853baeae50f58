package navigators

/** The app's navigation manager, under the name the toggle menu imports. */
typealias NavigatorRegistry = app.navigation.Navigator
