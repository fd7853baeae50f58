package navigation

/** The app's navigation manager, under the name the congratulation screen imports. */
typealias NavigationHandler = app.navigation.Navigator
