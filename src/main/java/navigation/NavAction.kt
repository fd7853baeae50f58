package navigation

/** The request interface under the name the splash jobs import. */
typealias NavAction = action.NavAction

/** The request interface under the name the Compose screens' handlers import. */
typealias NavigationRequest = action.NavAction

/** The request interface under the name the tile menu's tap imports. */
typealias Destination = action.NavAction
