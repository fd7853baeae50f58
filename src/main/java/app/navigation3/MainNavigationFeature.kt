package app.navigation3

import handler.NavigationHandler
import handler.NavigationHandlerHolder

/** The app's main screens as a navigation feature; [resolver] is its handler. */
class MainNavigationFeature(private val resolver: NavigationResolver) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler = resolver
}
