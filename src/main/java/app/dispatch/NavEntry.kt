package app.dispatch

import androidx.navigation.NavOptions

/**
 * The navigation options a request carries to its destination (the handlers pass them on to
 * NavController.navigate).
 */
typealias NavEntry = NavOptions
