package navigator

/** The app's navigation manager, under the name the Amex screen imports. */
typealias Navigator = app.navigation.Navigator
