package navigation

/** The request interface under the name the splash jobs import. */
typealias NavAction = action.NavAction
