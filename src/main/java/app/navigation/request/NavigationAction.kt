package app.navigation.request

import action.NavAction

/**
 * The request classes of this package name the navigation-request interface NavigationAction;
 * it is [NavAction].
 */
typealias NavigationAction = NavAction
