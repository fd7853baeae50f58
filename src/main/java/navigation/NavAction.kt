package navigation

/** The request interface under the name the splash jobs import. */
typealias NavAction = action.NavAction

/** The request interface under the name the Compose screens' handlers import. */
typealias NavigationRequest = action.NavAction
