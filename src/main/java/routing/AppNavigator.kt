package routing

/** The app's navigation manager, under the name the menu screens import. */
typealias AppNavigator = app.navigation.Navigator
