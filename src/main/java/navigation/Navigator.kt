package navigation

/** The app's navigation manager, under the name the topic screen imports. */
typealias Navigator = app.navigation.Navigator
